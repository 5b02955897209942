/*
 * Moves forward from the onboarding welcome screen. On each click the host is cast to
 * OnboardingWelcomeActivity, kind chooses the next activity, and the transition runs without
 * animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.onboarding.OnboardingPrimaryPastorActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignInActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingWelcomeActivity;

/**
 * Welcome screen buttons. Kind 0 (continue) opens the primary pastor screen and kind 1 (sign in)
 * the sign-in screen. Any other kind throws a NullPointerException.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public WelcomeClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The cast happens first, so a host of another type fails with a ClassCastException before
        // kind is checked.
        OnboardingWelcomeActivity activity = (OnboardingWelcomeActivity) this.host;
        Intent intent;
        if (this.kind == 0) {
            intent = new Intent(activity, OnboardingPrimaryPastorActivity.class);
        } else if (this.kind == 1) {
            intent = new Intent(activity, OnboardingSignInActivity.class);
        } else {
            throw null;
        }
        activity.startActivity(intent);
        // Both zeros turn off the enter and exit animations, so the next screen appears at once.
        activity.overridePendingTransition(0, 0);
    }
}
