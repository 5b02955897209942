/*
 * Handles the sign-up button. It disables the continue button, rejects a blank email, and
 * otherwise sends signUp with the cleaned email and AppState.pastorsFollowed. TokenCallback stores
 * the returned token and invokes TokenRequestCallback, which writes the token to preferences and
 * calls syncUser. UserCallback then passes the synced User to SignUpSaveCallback. Errors that
 * reach these handlers show a message where one exists and re-enable the continue button so the
 * user can retry.
 */
package app.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.network.ApiSetup;
import app.network.PreferencesStore;
import app.network.TokenCallback;
import app.network.UserCallback;
import app.network2.UserApi;
import app.state.AppState;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.activities.onboarding.OnboardingSignUpActivity;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public final class SignUpClickListener implements View.OnClickListener {
    public final OnboardingSignUpActivity activity;

    public SignUpClickListener(OnboardingSignUpActivity onboardingSignUpActivity) {
        this.activity = onboardingSignUpActivity;
    }

    @Override
    public final void onClick(View view) {
        Button continueButton = this.activity.continueButton;
        if (continueButton != null) {
            // Disabled first so repeated taps cannot send a second sign-up while one is pending.
            continueButton.setEnabled(false);
        }
        CollectionsKt.joinToString(AppState.pastorAttributes, ", ", "", "", -1, "...", null);
        EditText emailField = this.activity.emailField;
        // The text is trimmed before comparison, so an email of only spaces counts as blank.
        if (Intrinsics.areEqual(StringsKt.trim((CharSequence) String.valueOf(emailField != null ? emailField.getText() : null)).toString(), "")) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(MainApplication.appContext, "blank email", 0).show();
            Button button = this.activity.continueButton;
            if (button != null) {
                button.setEnabled(true);
            }
            return;
        }
        ArrayList<String> pastorsFollowed = AppState.pastorsFollowed;
        EditText editText = this.activity.emailField;
        // Removes every space and newline, not just those at the ends; for example, " a b\n"
        // becomes "ab".
        String email = StringsKt.replace(StringsKt.replace(String.valueOf(editText != null ? editText.getText() : null), " ", "", false), "\n", "", false);
        // The same instance handles both the token response and the local failure path below.
        final TokenRequestCallback tokenRequestCallback = new TokenRequestCallback(this);
        try {
            UserApi userApi;
            try {
                if (ApiSetup.dataApi == null) {
                    ApiSetup.initServices();
                }
                userApi = ApiSetup.dataApi;
            } catch (Exception e) {
                e.printStackTrace();
                userApi = ApiSetup.dataApi;
            }
            if (userApi != null) {
                // Sends the cleaned email, an empty third argument and the list of followed
                // pastors.
                Call<ResponseBody> signUp = userApi.signUp("accesstoken2", email, "", pastorsFollowed);
                if (signUp != null) {
                    signUp.enqueue(new TokenCallback(tokenRequestCallback));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // A setup or request error goes through the same handler as a server error, which
            // shows a toast and re-enables the button.
            tokenRequestCallback.invoke(e2, (JSONObject) null);
        }
    }

    /**
     * Handles the sign-up token response. TokenCallback has already passed the token to
     * AppState.authToken before this runs.
     */
    public static final class TokenRequestCallback extends Lambda<Unit> implements Function2<Exception, JSONObject, Unit> {
        public final SignUpClickListener listener;

        public TokenRequestCallback(SignUpClickListener listener) {
            super(2);
            this.listener = listener;
        }

        @Override
        public Unit invoke(Exception exc, JSONObject json) {
            try {
                if (exc != null) {
                    // Shows the server or network error and re-enables the button so sign-up can
                    // be retried.
                    Toast.makeText(this.listener.activity, exc.getMessage(), 0).show();
                    Button button = this.listener.activity.continueButton;
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    return Unit.INSTANCE;
                }
                PreferencesStore preferences = AppState.getPreferences();
                if (preferences != null) {
                    // Stores the response's token under the "token" preference key; apply() is
                    // then called on the store's editor.
                    preferences.getEditor().putString("token", json != null ? json.getString("token") : null);
                }
                PreferencesStore preferences2 = AppState.getPreferences();
                if (preferences2 != null) {
                    preferences2.getEditor().apply();
                }
                SignUpSaveCallback saveCallback = new SignUpSaveCallback(this);
                try {
                    UserApi userApi;
                    try {
                        if (ApiSetup.dataApi == null) {
                            ApiSetup.initServices();
                        }
                        userApi = ApiSetup.dataApi;
                    } catch (Exception e) {
                        e.printStackTrace();
                        userApi = ApiSetup.dataApi;
                    }
                    if (userApi != null) {
                        // syncUser uses AppState.authToken, not the json argument, to fetch the
                        // new account's User.
                        Call<User> userCall = userApi.syncUser(AppState.authToken);
                        if (userCall != null) {
                            userCall.enqueue(new UserCallback(saveCallback));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // A local failure reaches SignUpSaveCallback like a server error, which shows
                    // a toast and re-enables the button.
                    saveCallback.invoke(e2, null);
                }
            } catch (Exception e3) {
                // Covers JSONException from getString and any other failure; the button is
                // re-enabled without a message.
                e3.printStackTrace();
                Button button = this.listener.activity.continueButton;
                if (button != null) {
                    button.setEnabled(true);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
