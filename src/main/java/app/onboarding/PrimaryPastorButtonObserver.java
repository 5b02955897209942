/*
 * LiveData observer that mirrors a pick flag onto the primary pastor screen's Continue view. It
 * switches the view's enabled state and background together, so the look always matches whether
 * the view can be tapped.
 */
package app.onboarding;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.onboarding.OnboardingPrimaryPastorActivity;

/**
 * Enables Continue on the primary pastor screen once a pastor is picked, and disables it again
 * when the pick is cleared.
 */
public final class PrimaryPastorButtonObserver<T> implements Observer<T> {
    public final OnboardingPrimaryPastorActivity activity;

    public PrimaryPastorButtonObserver(OnboardingPrimaryPastorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T value) {
        // Only Boolean.TRUE counts as picked; null, false or any other value disables Continue.
        boolean picked = Boolean.TRUE.equals(value);
        TextView continueView = this.activity.continueView;
        if (continueView != null) {
            continueView.setEnabled(picked);
            continueView.setBackground(ContextCompat.getDrawable(this.activity,
                    picked ? R.drawable.rounded_dark_button : R.drawable.rounded_battleship_button));
        }
    }
}
