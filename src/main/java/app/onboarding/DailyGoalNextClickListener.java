/*
 * Handles Continue on the daily goal step in a fixed order: the activity's static saveDailyGoal
 * runs first, then the notifications step is started on top of this activity.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.onboarding.OnboardingDailyGoalActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingNotificationsActivity;

/**
 * Saves the daily goal picked in the spinner and opens the notifications screen.
 */
public final class DailyGoalNextClickListener implements View.OnClickListener {
    public final OnboardingDailyGoalActivity activity;

    public DailyGoalNextClickListener(OnboardingDailyGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OnboardingDailyGoalActivity.saveDailyGoal(this.activity);
        this.activity.startActivity(new Intent(this.activity, OnboardingNotificationsActivity.class));
        // Zero for both the enter and exit animation resources switches screens without any
        // transition.
        this.activity.overridePendingTransition(0, 0);
    }
}
