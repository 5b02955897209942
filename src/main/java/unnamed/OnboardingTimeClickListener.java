/*
 * Click handler for the onboarding reminder-time screen, with the action chosen by kind. Kind 0
 * checks that a time was entered, tracks the chosen time with MixpanelTracker as
 * "onboarding_time_advance", and moves on to the sign-up activity. Kind 1 opens the host's time
 * picker dialog. Any other kind throws a NullPointerException when clicked.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritebex.faithful.activities.onboarding.OnboardingNotificationsTimeActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignUpActivity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.MixpanelTracker;

public final class OnboardingTimeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 advances to sign-up, 1 shows the picker.
     */
    public final int kind;
    /**
     * Expected to be an OnboardingNotificationsTimeActivity; it is cast on each click, so another
     * type fails with a ClassCastException there.
     */
    public final Object host;

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        if (n == 0) {
            OnboardingNotificationsTimeActivity activity = (OnboardingNotificationsTimeActivity) this.host;
            TextView timeTextView = activity.timeTextView;
            // Empty text means no time was picked, so a short toast is shown and nothing is
            // tracked or started.
            if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(timeTextView != null ? timeTextView.getText() : null), "")) {
                Toast.makeText(activity, "Please set time.", 0).show();
                return;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("date", new Date());
            TextView reminderTextView = activity.timeTextView;
            map.put("reminderTime", String.valueOf(reminderTextView != null ? reminderTextView.getText() : null));
            MixpanelTracker.trackEvent("onboarding_time_advance", map);
            Intent intent = new Intent(activity, OnboardingSignUpActivity.class);
            activity.startActivity(intent);
            // Passing 0 for both animations switches to the sign-up screen with no transition
            // animation.
            activity.overridePendingTransition(0, 0);
            return;
        }
        if (n != 1) throw null;
        TimePickerDialog timePickerDialog = ((OnboardingNotificationsTimeActivity) this.host).timePickerDialog;
        // The dialog field may be unset, and then the click does nothing.
        if (timePickerDialog == null) return;
        timePickerDialog.show();
    }

    public OnboardingTimeClickListener(int n, Object object) {
        this.kind = n;
        this.host = object;
    }
}
