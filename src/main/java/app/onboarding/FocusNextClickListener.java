/*
 * Handles Continue on the focus step. The adapter's current selection is copied into AppState
 * before the pastor attributes step is started, and the focus activity stays beneath it.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;

import app.state.AppState;

import com.pritebex.faithful.activities.onboarding.OnboardingFocusActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingPastorAttributesActivity;

import java.util.ArrayList;

/**
 * Keeps the picked focus topics in AppState.topicsFollowed (saved on the user at sign-up)
 * and opens the pastor attributes screen.
 */
public final class FocusNextClickListener implements View.OnClickListener {
    public final OnboardingFocusActivity activity;

    public FocusNextClickListener(OnboardingFocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without an adapter, AppState.topicsFollowed keeps whatever value it already had.
        if (this.activity.adapter != null) {
            // Because this is an ArrayList copy, later changes to the adapter's selection do not
            // alter the stored topics.
            AppState.topicsFollowed = new ArrayList<>(this.activity.adapter.selected);
        }
        this.activity.startActivity(new Intent(this.activity, OnboardingPastorAttributesActivity.class));
        this.activity.overridePendingTransition(0, 0);
    }
}
