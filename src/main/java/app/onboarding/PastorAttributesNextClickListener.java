/*
 * Handles Continue on the pastor attributes step. A copy of the chosen attributes is stored in
 * shared state, then the daily goal step is started on top of this activity.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;

import app.state.AppState;

import com.pritebex.faithful.activities.onboarding.OnboardingDailyGoalActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingPastorAttributesActivity;

import java.util.ArrayList;

/**
 * Keeps the picked pastor attributes in AppState.pastorAttributes (saved on the user at sign-up)
 * and opens the daily goal screen.
 */
public final class PastorAttributesNextClickListener implements View.OnClickListener {
    public final OnboardingPastorAttributesActivity activity;

    public PastorAttributesNextClickListener(OnboardingPastorAttributesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no adapter, the stored attributes keep their earlier value.
        if (this.activity.adapter != null) {
            AppState.pastorAttributes = new ArrayList<>(this.activity.adapter.selected);
        }
        this.activity.startActivity(new Intent(this.activity, OnboardingDailyGoalActivity.class));
        // Both animations are set to 0, so the next screen appears without a transition.
        this.activity.overridePendingTransition(0, 0);
    }
}
