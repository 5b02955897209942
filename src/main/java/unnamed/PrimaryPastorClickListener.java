/*
 * Handles the two buttons of the primary-pastor onboarding screen. Kind 0 confirms the current
 * choice and kind 1 clears AppState.primaryPastorId; both then open OnboardingPastorListActivity
 * without a transition animation. For kind 0 with a pastor chosen, an analytics event is sent and
 * confirmPrimaryPastor is called first, and a failure in either stops the click before navigation.
 * With no pastor chosen, kind 0 goes straight to the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.onboarding.OnboardingPastorListActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingPrimaryPastorActivity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.MixpanelTracker;
import app.state.AppState;

public final class PrimaryPastorClickListener implements View.OnClickListener {

    public final int kind;
    public final Object activity;

    public PrimaryPastorClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // With the shared id cleared, a later kind 0 click skips tracking and confirmation
            // until the id is set again.
            AppState.primaryPastorId = null;
        } else {
            // Record and confirm the chosen pastor before moving on.
            if (AppState.primaryPastorId != null) {
                try {
                    // LinkedHashMap keeps the properties in insertion order: date, pastorID,
                    // pastorName.
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("date", new Date());
                    map.put("pastorID", AppState.primaryPastorId);
                    map.put("pastorName", AppState.primaryPastorName);
                    MixpanelTracker.trackEvent("onboarding_primarypastor", map);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                OnboardingPrimaryPastorActivity pastorActivity = (OnboardingPrimaryPastorActivity) this.activity;
                try {
                    OnboardingPrimaryPastorActivity.confirmPrimaryPastor(pastorActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        Intent intent;
        try {
            Context context = view.getContext();
            intent = new Intent(context, OnboardingPastorListActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // This cast is outside the try, so an activity of another type throws ClassCastException
        // to the caller instead of being printed.
        Activity listActivity = (OnboardingPrimaryPastorActivity) this.activity;
        try {
            listActivity.startActivity(intent);
            // Zero for both the enter and exit animation resources turns off the transition.
            listActivity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
