/*
 * Moves forward from the onboarding notifications screen. On every click the host is cast to
 * OnboardingNotificationsActivity, an Intent is built from it for the target that kind selects,
 * and the next screen is started without animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.onboarding.OnboardingNotificationsActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingNotificationsTimeActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignUpActivity;

/**
 * Notifications screen buttons. Kind 0 (remind) opens the reminder-time screen and kind 1 (skip)
 * the sign-up screen. Any other kind throws a NullPointerException.
 */
public final class NotificationsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public NotificationsClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The cast happens before kind is checked, so a host of the wrong type fails with a
        // ClassCastException even when kind is invalid.
        OnboardingNotificationsActivity activity = (OnboardingNotificationsActivity) this.host;
        Intent intent;
        if (this.kind == 0) {
            intent = new Intent(activity, OnboardingNotificationsTimeActivity.class);
        } else if (this.kind == 1) {
            intent = new Intent(activity, OnboardingSignUpActivity.class);
        } else {
            throw null;
        }
        activity.startActivity(intent);
        // Zero resource ids turn off both the enter and the exit animation.
        activity.overridePendingTransition(0, 0);
    }
}
