/*
 * Stand-in for the Branch SDK class io.branch.indexing.BranchUniversalObject (see
 * io/branch/referral/Branch.java). A short link is built locally from the link properties: its
 * deep-link path ($deeplink_path, else the canonical identifier) on https://app.example/, handed
 * to the listener on the main thread with no error.
 */
package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {
    public static final String LINK_BASE = "https://app.example/";

    private String canonicalIdentifier;

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    /**
     * The title is dropped in this stub, while the SDK's object keeps it for the link.
     */
    public BranchUniversalObject setTitle(String title) {
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties, final Branch.BranchLinkCreateListener callback) {
        String path = linkProperties.getControlParams().get("$deeplink_path");
        final String url = LINK_BASE + (path != null ? path : this.canonicalIdentifier);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLinkCreate(url, null);
                }
            }
        });
    }
}
