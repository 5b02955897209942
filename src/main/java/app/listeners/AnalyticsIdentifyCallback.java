/*
 * Links a loaded user's id to the Mixpanel and Branch SDKs. For a non-empty id, it creates the
 * shared Mixpanel instance in MixpanelTracker on first use and identifies the user for events and
 * for People profiles. It then sets the Branch identity and attaches the Mixpanel distinct id to
 * Branch requests as metadata. The static instance has no fields, so one object serves every call.
 */
package app.listeners;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.models.User;

import app.analytics.MixpanelTracker;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.branch.referral.Branch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsIdentifyCallback extends Lambda<Unit> implements Function1<User, Unit> {
    public static final AnalyticsIdentifyCallback instance = new AnalyticsIdentifyCallback();

    public AnalyticsIdentifyCallback() {
        super(1);
    }

    @Override
    public Unit invoke(User user) {
        // An empty id skips all identification. A null id is not empty, so it reaches the null
        // check below, and that NullPointerException is raised outside the try and reaches the
        // caller.
        if (!"".equals(user.get_id())) {
            String userId = user.get_id();
            if (userId != null) {
                try {
                    // The instance is created on first use so later readers of
                    // MixpanelTracker.mixpanelInstance share it. Each step below re-reads the
                    // field and skips itself if the field is still null.
                    if (MixpanelTracker.mixpanelInstance == null) {
                        MixpanelTracker.mixpanelInstance = MixpanelAPI.getInstance(MainApplication.instance, "YOUR_MIXPANEL_PROJECT_TOKEN");
                    }
                    MixpanelAPI mixpanel = MixpanelTracker.mixpanelInstance;
                    if (mixpanel != null) {
                        mixpanel.identify(userId);
                    }
                    MixpanelAPI mixpanel2 = MixpanelTracker.mixpanelInstance;
                    if (mixpanel2 != null) {
                        MixpanelAPI.People people = mixpanel2.getPeople();
                        if (people != null) {
                            people.identify(userId);
                        }
                    }
                    // The identity is set before the metadata so both refer to the same user. Any
                    // exception from here or from the SDK calls above is printed and swallowed.
                    Branch.getInstance().setIdentity(userId);
                    Branch branch = Branch.getInstance();
                    MixpanelAPI mixpanel3 = MixpanelTracker.mixpanelInstance;
                    String distinctId = null;
                    if (mixpanel3 != null) {
                        distinctId = mixpanel3.getDistinctId();
                    }
                    // Without a distinct id, the thrown exception lands in the catch below, so the
                    // metadata is simply not set.
                    if (distinctId != null) {
                        branch.setRequestMetadata("$mixpanel_distinct_id", distinctId);
                    } else {
                        throw new NullPointerException();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                throw new NullPointerException();
            }
        }
        return Unit.INSTANCE;
    }
}
