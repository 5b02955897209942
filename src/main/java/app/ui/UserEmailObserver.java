/*
 * On each notification it fetches the current user again and writes that user's email into the
 * profile's emailView, with the same emptiness check as the one-off fetch.
 */
package app.ui;

import android.widget.TextView;

import app.state.AppState;
import app.util.Checks;

import com.pritebex.faithful.models.User;

import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserEmailObserver implements Observer {
    /**
     * The profile screen whose emailView the callback writes; held until the observer is removed
     * from userNotifier.
     */
    public final ProfileFragment fragment;

    @Override
    public final void update(Observable observable, Object arg) {
        try {
            Function1<User, Unit> callback = new Function1<User, Unit>() {
                @Override
                public Unit invoke(User user) {
                    // The email is written only when Checks.isEmpty returns false. A
                    // null emailView, as after the view is gone, skips the write.
                    if (!Checks.isEmpty(user, "user", "")) {
                        TextView emailView = fragment.emailView;
                        if (emailView != null) {
                            emailView.setText(user.getEmail());
                        }
                    }
                    return Unit.INSTANCE;
                }
            };
            // A fresh callback is made per notification; any exception from the fetch is printed
            // and the notification is otherwise ignored.
            AppState.getCurrentUser(callback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public UserEmailObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
