/*
 * Receives the (error, json) result of saving the new user and reaches the sign-up activity
 * through parent.parent.listener.activity. The two outcomes are exclusive: the error path returns
 * early, so MainActivity is started only when the error is null. The JSON argument is never read.
 */
package app.onboarding;

import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignUpActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Result of saving the new user at the end of sign-up: MainActivity in place of the onboarding
 * screens, or the error shown and Continue enabled again.
 */
public final class AuthResultCallback extends Lambda<Unit> implements Function2<Exception, JSONObject, Unit> {
    public final SignUpSaveCallback parent;

    public AuthResultCallback(SignUpSaveCallback parent) {
        // 2 is the arity handed to Kotlin's Lambda base class, matching Function2.
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Exception exc, JSONObject json) {
        OnboardingSignUpActivity activity = this.parent.parent.listener.activity;
        if (exc != null) {
            Toast.makeText(activity, exc.getMessage(), Toast.LENGTH_SHORT).show();
            Button button = activity.continueButton;
            if (button != null) {
                // Only the error path touches the button, so after a failed save the user can tap
                // Continue again.
                button.setEnabled(true);
            }
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // New task, clearing the existing back stack.
        intent.addFlags(335577088);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
