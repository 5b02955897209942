/*
 * Stand-in for the Branch SDK class io.branch.referral.BranchError (see Branch.java in this
 * folder). The app only receives it in its callbacks, and the stand-in never reports one.
 */
package io.branch.referral;

/**
 * Empty here; the SDK's BranchError carries a message and an error code.
 */
public class BranchError {
}
