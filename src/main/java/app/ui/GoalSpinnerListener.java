/*
 * Turns the profile goal spinner's current position into a daily goal value and stores it under
 * the dailyGoalDuration preference, swallowing any exception so a selection never crashes the
 * screen.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.network.PreferencesStore;
import app.state.AppState;

public final class GoalSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment fragment;

    public GoalSpinnerListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
        // selectedItemView is not used; it is null when the spinner reports a selection before its
        // views exist.
        try {
            int goal;

            // Spinner positions 0..3 stand for 3, 5, 10 and 15; anything else falls back to 3.
            Spinner spinner = fragment.goalSpinner;
            // The position comes from the fragment's goalSpinner, not the position argument; a
            // missing spinner gives null, which ends in the fallback goal of 3. For example
            // position 2 fails the first two tests and yields 10.
            Integer selectedPosition = (Integer)(spinner != null ? spinner.getSelectedItemPosition() : null);
            if (selectedPosition == null || selectedPosition != 0) {
                if (selectedPosition == null || selectedPosition != 1) {
                    if (selectedPosition == null || selectedPosition != 2) {
                        goal = selectedPosition != null && selectedPosition == 3?15:3;
                    } else {
                        goal = 10;
                    }
                } else {
                    goal = 5;
                }
            } else {
                goal = 3;
            }

            // The value is put and then applied through two separate preference lookups; with no
            // preferences store either step is skipped and nothing is saved.
            PreferencesStore preferences = AppState.getPreferences();
            if (preferences != null) {
                preferences.getEditor().putInt("dailyGoalDuration", goal);
            }

            preferences = AppState.getPreferences();
            if (preferences != null) {
                preferences.getEditor().apply();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
