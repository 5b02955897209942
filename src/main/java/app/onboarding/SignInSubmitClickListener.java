/*
 * Handles the sign-in Continue tap. The trimmed e-mail goes to UserApi.login, and
 * JsonOrErrorCallback carries the answer to the nested LoginResultCallback. That callback shows
 * either the error text or the magic-link-sent screen, with the e-mail as an extra. Continue is
 * disabled while the request is out and turned back on by the result callback, whichever way it
 * ends.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiSetup;
import app.network.JsonOrErrorCallback;
import app.network2.UserApi;

import com.pritebex.faithful.activities.onboarding.OnboardingMagicLinkSentActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignInActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sign-in Continue: asks the API to e-mail a magic link (UserApi.login), then shows the
 * magic-link-sent screen with the address. An API error goes into the screen's error text.
 */
public final class SignInSubmitClickListener implements View.OnClickListener {
    public final OnboardingSignInActivity activity;

    public SignInSubmitClickListener(OnboardingSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Button continueButton = this.activity.continueButton;
        if (continueButton != null) {
            // Disabled before sending so extra taps do not start more logins while one is pending.
            continueButton.setEnabled(false);
        }
        EditText emailField = this.activity.emailField;
        // String.valueOf turns a missing field into the text null, and trim strips leading and
        // trailing whitespace from what was typed.
        String email = StringsKt.trim((CharSequence) String.valueOf(emailField != null ? emailField.getText() : null)).toString();
        // Created before the try so the outer catch can hand setup failures to the same result
        // handler.
        LoginResultCallback callback = new LoginResultCallback(this, email);
        try {
            UserApi userApi;
            try {
                if (ApiSetup.dataApi == null) {
                    ApiSetup.initServices();
                }
                userApi = ApiSetup.dataApi;
            } catch (Exception e) {
                e.printStackTrace();
                // If building services throws, the error is logged and the stored dataApi is used
                // as it is; when that is null, no request goes out and no result arrives.
                userApi = ApiSetup.dataApi;
            }
            if (userApi != null) {
                Call<ResponseBody> login = userApi.login("accesstoken2", email);
                if (login != null) {
                    login.enqueue(new JsonOrErrorCallback(callback));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // Exceptions from login or enqueue are shown like an API error, and Continue is
            // enabled again.
            callback.invoke(e2, null);
        }
    }

    /**
     * The login answer: the magic-link-sent screen on success, the error text otherwise.
     */
    public static final class LoginResultCallback extends Lambda<Unit> implements Function2<Exception, JSONObject, Unit> {
        public final SignInSubmitClickListener listener;
        public final String email;

        public LoginResultCallback(SignInSubmitClickListener listener, String email) {
            super(2);
            this.listener = listener;
            this.email = email;
        }

        @Override
        public Unit invoke(Exception exc, JSONObject json) {
            OnboardingSignInActivity activity = this.listener.activity;
            Button button = activity.continueButton;
            if (button != null) {
                // Re-enabled before branching, on both outcomes. Since this activity is not
                // finished, a retry is possible after an error and after returning from the next
                // screen.
                button.setEnabled(true);
            }
            if (exc != null) {
                TextView errorView = activity.errorView;
                if (errorView != null) {
                    errorView.setText(exc.getMessage());
                    errorView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
            Intent intent = new Intent(activity, OnboardingMagicLinkSentActivity.class);
            intent.putExtra("email", this.email);
            activity.startActivity(intent);
            return Unit.INSTANCE;
        }
    }
}
