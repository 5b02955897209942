/*
 * Turns the spinner choice on the daily goal screen into a goal length in minutes. It reports that
 * goal as an onboarding_goal analytics event and stores it under dailyGoalDuration in the user
 * repository's preferences. onCreate only inflates the layout, binds the spinner and the continue
 * text, and hands the activity to DailyGoalNextClickListener. saveDailyGoal is static and reads
 * the spinner from the activity passed to it, so it relies on onCreate having set goalSpinner
 * first.
 */
package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritebex.faithful.R;

import app.state.AppState;
import app.analytics.MixpanelTracker;
import app.listeners.ImageBaseActivity;
import app.onboarding.DailyGoalNextClickListener;
import app.network.PreferencesStore;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets the user choose a daily goal duration.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingDailyGoalActivity
 */
public final class OnboardingDailyGoalActivity extends ImageBaseActivity {
    public Spinner goalSpinner;
    public TextView continueText;

    /**
     * Tracks the chosen daily goal and saves it to the preferences.
     */
    public static final void saveDailyGoal(OnboardingDailyGoalActivity activity) {
        try {
            // A missing spinner leaves position null, which skips the switch so the goal stays 3;
            // for example, position 2 yields 10.
            Integer position = activity.goalSpinner != null ? Integer.valueOf(activity.goalSpinner.getSelectedItemPosition()) : null;
            // Spinner positions 0..3 map to 3, 5, 10 and 15; anything else keeps 3
            int goalTime = 3;
            if (position != null) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        goalTime = 5;
                        break;
                    case 2:
                        goalTime = 10;
                        break;
                    case 3:
                        goalTime = 15;
                        break;
                    default:
                        break;
                }
            }

            // LinkedHashMap keeps the event properties in insertion order, date then goal_time.
            Map<String, Object> goal = new LinkedHashMap<String, Object>();
            goal.put("date", new Date());
            goal.put("goal_time", goalTime);
            MixpanelTracker.trackEvent("onboarding_goal",goal);
            AppState.UserRepository userRepository = AppState.UserRepository;
            PreferencesStore preferences = userRepository.getPreferences();
            // The put and the apply each check getPreferences for null on their own, so a missing
            // store skips both without failing.
            if (preferences != null) {
                preferences.getEditor().putInt("dailyGoalDuration", goalTime);
            }
            PreferencesStore preferencesToApply = userRepository.getPreferences();
            if (preferencesToApply != null) {
                preferencesToApply.getEditor().apply();
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }


    /**
     * Event handler for creating this activity.
     * Creates a new layout for activity_onboarding_dailygoal
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, or they return null.
        this.setContentView(R.layout.activity_onboarding_dailygoal);
        try {
            this.continueText = (TextView) this.findViewById(R.id.activity_onboarding_dailygoal_continue);
            this.goalSpinner = (Spinner) this.findViewById(R.id.activity_onboarding_dailygoal_spinner);
            TextView nextBtn = this.continueText;
            if (nextBtn != null) {
                nextBtn.setOnClickListener(new DailyGoalNextClickListener(this));
                return;
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }

    }
}
