/*
 * Callback for checking a saved token from the splash screen. On success it stores the user in
 * AppState, starts MainActivity and reports TRUE. On error it clears the token, shows a toast and
 * starts onboarding, reporting FALSE. In both paths the started Intent is also written into the
 * shared intentHolder, and the splash activity finishes before the result callback runs.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.state.AppState;
import app.network.PreferencesStore;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.SplashActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingWelcomeActivity;
import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SplashTokenCallback extends Lambda<Unit> implements Function2<Exception, User, Unit> {
    public final SplashActivity activity;
    /**
     * Receives TRUE or FALSE once per invoke, after the next screen has been started.
     */
    public final Function1 callback;
    /**
     * Shared reference that receives whichever Intent was started, so the code holding the same
     * reference can read it afterwards.
     */
    public final Ref.ObjectRef intentHolder;

    public SplashTokenCallback(SplashActivity splashActivity, Ref.ObjectRef intentRef, Function1 resultCallback) {
        super(2);
        this.activity = splashActivity;
        this.intentHolder = intentRef;
        this.callback = resultCallback;
    }

    @Override
    public Unit invoke(Exception error, User user) {
        if (error == null) {
            // The user is stored before MainActivity starts, so it is already set when the new
            // screen is created.
            AppState.currentUser = user;
            this.intentHolder.element = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity((Intent) this.intentHolder.element);
            this.activity.finish();
            this.callback.invoke(Boolean.TRUE);
            return Unit.INSTANCE;
        }
        // The token is blanked both in the repository and in the preferences, so it is not
        // reused.
        AppState.authToken = "";
        PreferencesStore preferences = AppState.getPreferences();
        if (preferences != null) {
            // apply writes asynchronously. With no preferences store, only the in-memory token is
            // blanked.
            preferences.getEditor().putString("token", "").apply();
        }
        Toast.makeText(this.activity, "Invalid token.", 0).show();
        this.intentHolder.element = new Intent(this.activity, OnboardingWelcomeActivity.class);
        this.activity.startActivity((Intent) this.intentHolder.element);
        this.activity.finish();
        this.callback.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
