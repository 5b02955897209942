/*
 * Runs when sign-in delivers (error, token). On error it shows a long toast and finishes the
 * splash after a delay through FinishSplashDelayed. On success it writes the token to preferences
 * and makes sure the user API exists. It then enqueues a user sync whose callback wraps
 * LoginCallback. That single LoginCallback instance receives both the network result and any
 * exception thrown while the request is being started.
 */
package app.listeners;

import android.os.Handler;
import android.widget.Toast;

import app.state.AppState;
import app.network.ApiSetup;
import app.network.PreferencesStore;
import app.network.UserCallback;
import app.network2.UserApi;
import com.pritebex.faithful.activities.SplashActivity;
import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

/**
 * Handles the token result on the splash screen. It stores the token, requests the user, and
 * passes the outcome to LoginCallback.
 */
public final class AuthCodeCallback extends Lambda implements Function2 {
    public final SplashActivity activity;

    public AuthCodeCallback(SplashActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object errorArg, Object tokenArg) {
        Exception error = (Exception) errorArg;
        String token = (String) tokenArg;
        // An error takes precedence, so a call carrying both an error and a token only shows the
        // error.
        if (error != null) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, error.getMessage(), 1).show();
            // Waits 3000 ms so the long toast is visible before the splash closes.
            new Handler().postDelayed(new FinishSplashDelayed(this), 3000);
        } else {
            // save the auth token in preferences
            PreferencesStore prefs = AppState.getPreferences();
            if (prefs != null) {
                // The put and the apply use separate getEditor calls. The token reaches storage
                // only if both calls return the same editor.
                prefs.getEditor().putString("token", token);
            }
            PreferencesStore prefs2 = AppState.getPreferences();
            if (prefs2 != null) {
                prefs2.getEditor().apply();
            }
            // Built before the try so the outer catch can report to the same instance.
            LoginCallback cb = new LoginCallback(this);
            try {
                try {
                    // Services are created lazily. A failure here is only printed; the null check
                    // below then decides whether the user is requested.
                    if (ApiSetup.dataApi == null) {
                        ApiSetup.initServices();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserApi userApi = ApiSetup.dataApi;
                // If the API or the call is null, no callback runs. The splash then stays open and
                // shows no error.
                if (userApi != null) {
                    Call<User> call = userApi.syncUser(AppState.authToken);

                    if (call != null) {
                        call.enqueue(new UserCallback(cb));
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // An error while starting the request takes the same path as a failed sync: a
                // toast, then a delayed finish.
                cb.invoke(ex, null);
            }

        }

        return Unit.INSTANCE;

    }
}
