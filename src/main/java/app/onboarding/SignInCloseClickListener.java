/*
 * Click handler for the sign-in close control. Finishing the activity returns to whatever screen
 * lies beneath it on the back stack.
 */
package app.onboarding;

import android.view.View;

import com.pritebex.faithful.activities.onboarding.OnboardingSignInActivity;

/**
 * Closes the sign-in screen.
 */
public final class SignInCloseClickListener implements View.OnClickListener {
    public final OnboardingSignInActivity activity;

    public SignInCloseClickListener(OnboardingSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
