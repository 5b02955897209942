/*
 * Stand-in for the Branch SDK class io.branch.referral.Branch (io.branch.sdk.android:library).
 * Branch is a link-attribution service whose server cannot be reached here, so this keeps only the
 * members the app calls. A session answers on the main thread, with no error, and its link data is
 * the opened link's own query parameters (for example nav_to, content, pastor_code).
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class Branch {
    private static Branch instance;

    private final HashMap<String, String> requestMetadata = new HashMap<>();
    private String identity;

    private Branch() {
    }

    /**
     * The context is ignored here; the SDK reads its Branch key from it and sets itself up on the
     * first call.
     */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Like the SDK: null until getAutoInstance has run. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /**
     * Only stored here; the SDK sends the identity to Branch's server.
     */
    public void setIdentity(String userIdentity) {
        this.identity = userIdentity;
    }

    public void setRequestMetadata(String key, String value) {
        this.requestMetadata.put(key, value);
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri uri;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            this.uri = uri;
            return this;
        }

        public void init() {
            final BranchReferralInitListener listener = this.callback;
            final JSONObject linkData = linkData(this.uri);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInitFinished(linkData, null);
                    }
                }
            });
        }

        /** Re-opens the session with the activity's current intent data. */
        public boolean reInit() {
            if (this.uri == null && this.activity.getIntent() != null) {
                this.uri = this.activity.getIntent().getData();
            }
            init();
            return true;
        }

        private static JSONObject linkData(Uri uri) {
            JSONObject data = new JSONObject();
            if (uri == null || !uri.isHierarchical()) {
                return data;
            }
            try {
                for (String name : uri.getQueryParameterNames()) {
                    data.put(name, uri.getQueryParameter(name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}
