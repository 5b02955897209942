/*
 * Stand-in for the Branch SDK class io.branch.referral.util.LinkProperties (see
 * io/branch/referral/Branch.java): the control parameters of a link to be created.
 */
package io.branch.referral.util;

import java.util.HashMap;

public class LinkProperties {
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties addControlParameter(String key, String value) {
        this.controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return this.controlParams;
    }
}
