/*
 * Click handler for the onboarding pastor list screen. Kind 0 logs an "onboarding_pastors" event
 * with the followed pastors, then saves the notification preference and opens the focus screen.
 * Kind 1 does only the saving and the navigation. Other kinds throw a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.onboarding.OnboardingFocusActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingPastorListActivity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.state.AppState;
import app.analytics.MixpanelTracker;

public final class PastorListClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The OnboardingPastorListActivity that owns the list; it is cast on each click.
     */
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                throw null;
            case 1: {
                OnboardingPastorListActivity activity = (OnboardingPastorListActivity) this.host;
                activity.saveNotificationPreference();
                Context context = view.getContext();
                Intent intent = new Intent(context, OnboardingFocusActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                return;
            }
            case 0:
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("date", new Date());
        // With nothing followed, the event carries the marker "no_selection" instead of an empty
        // collection. Otherwise the AppState.pastorsFollowed collection object itself is put in
        // the map.
        if (AppState.pastorsFollowed.size() == 0) {
            map.put("pastorName", "no_selection");
        } else {
            map.put("pastorName", AppState.pastorsFollowed);
        }
        MixpanelTracker.trackEvent("onboarding_pastors", map);
        OnboardingPastorListActivity activity = (OnboardingPastorListActivity) this.host;
        activity.saveNotificationPreference();
        // The intent is built from the clicked view's context, while the start and the
        // zero-duration transition go through the activity.
        Context context = view.getContext();
        Intent intent = new Intent(context, OnboardingFocusActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public PastorListClickListener(int n, Object object) {
        this.kind = n;
        this.host = object;
    }
}
