/*
 * Callback for a login attempt that receives an error and a user. On error it prints the stack
 * trace, shows the message and closes the splash activity three seconds later through
 * FinishSplashRetry. On success it stores the user in AppState and starts MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import app.state.AppState;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoginCallback extends Lambda implements Function2 {
    public final AuthCodeCallback splash;

    public LoginCallback(AuthCodeCallback splash) {
        super(2);
        this.splash = splash;
    }

    @Override
    public Object invoke(Object errorArg, Object userArg) {
        Exception error = (Exception) errorArg;
        User user = (User) userArg;
        if (error != null) {
            error.printStackTrace();

            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.splash.activity, error.getMessage(), 1).show();
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new FinishSplashRetry(this), 3000);
        } else {
            // The user is stored before MainActivity starts. The splash activity is not finished
            // on this path.
            AppState.currentUser = user;
            Intent mainIntent = new Intent(this.splash.activity, MainActivity.class);
            this.splash.activity.startActivity(mainIntent);
        }
        return Unit.INSTANCE;
    }
}
