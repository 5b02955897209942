package app.listeners;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.models.User;

import app.analytics.MixpanelTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Identifies a loaded user to the analytics tracker and links the distinct id; users with an empty
 * id are skipped.
 */
public final class AnalyticsIdentifyCallback extends Lambda<Unit> implements Function1<User, Unit> {
    public static final AnalyticsIdentifyCallback instance = new AnalyticsIdentifyCallback();

    public AnalyticsIdentifyCallback() {
        super(1);
    }

    @Override
    public Unit invoke(User user) {
        if (!"".equals(user.get_id())) {
            String userId = user.get_id();
            // A null id passes the empty check and throws outside the try, so it reaches the
            // caller.
            if (userId != null) {
                try {
                    // The instance in MixpanelTracker is created on first use and shared
                    // afterwards.
                    if (MixpanelTracker.mixpanelInstance == null) {
                        MixpanelTracker.mixpanelInstance = q.e.a.c.r.k(MainApplication.instance, "YOUR_MIXPANEL_PROJECT_TOKEN");
                    }
                    q.e.a.c.r mixpanel = MixpanelTracker.mixpanelInstance;
                    if (mixpanel != null) {
                        mixpanel.n(userId, true);
                    }
                    q.e.a.c.r mixpanel2 = MixpanelTracker.mixpanelInstance;
                    if (mixpanel2 != null) {
                        q.e.a.c.r.d people = mixpanel2.i;
                        if (people != null) {
                            people.a(userId);
                        }
                    }
                    w.a.b.e.j().v(userId);
                    w.a.b.e branch = w.a.b.e.j();
                    q.e.a.c.r mixpanel3 = MixpanelTracker.mixpanelInstance;
                    // If distinctId is null, the thrown NullPointerException is caught and
                    // printed, skipping only this last step.
                    String distinctId = null;
                    if (mixpanel3 != null) {
                        distinctId = mixpanel3.j();
                    }
                    if (distinctId != null) {
                        branch.w("$mixpanel_distinct_id", distinctId);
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
