/*
 * Stand-in for the Branch SDK class io.branch.referral.BranchError (see Branch.java in this folder).
 */
package io.branch.referral;

public class BranchError {
    private final String errorMessage_;
    private final int errorCode_;

    public BranchError(String failMsg, int statusCode) {
        this.errorMessage_ = failMsg;
        this.errorCode_ = statusCode;
    }

    public String getMessage() {
        return this.errorMessage_;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }
}
