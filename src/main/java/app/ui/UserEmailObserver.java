package app.ui;

import android.widget.TextView;

import app.state.AppState;
import app.state.AppState.UserRepository;

import com.pritebex.faithful.models.User;

import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shared.outline.OutlinedChecks;

/**
 * On every userNotifier change, this refetches the current user and shows its email.
 */
public final class UserEmailObserver implements Observer {
    public final ProfileFragment fragment;

    @Override
    public final void update(Observable observable, Object arg) {
        try {
            UserRepository repository = AppState.userRepository;
            Function1<User, Unit> callback = new Function1<User, Unit>() {
                @Override
                public Unit invoke(User user) {
                    // The email is written only when OutlinedChecks.isEmailEqual returns false. A
                    // null emailView, as after the view is gone, skips the write.
                    if (!OutlinedChecks.isEmailEqual(user, "user", "")) {
                        TextView emailView = fragment.emailView;
                        if (emailView != null) {
                            emailView.setText(user.getEmail());
                        }
                    }
                    return Unit.INSTANCE;
                }
            };
            repository.getCurrentUser(callback);
        } catch (Exception exception) {
            // Failures from the repository lookup are printed and dropped.
            exception.printStackTrace();
        }

    }

    public UserEmailObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
