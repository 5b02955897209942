/*
 * Writes the fetched user's email into the profile's emailView, skipping the write when the user
 * counts as empty or the view is gone, and always returns Unit.
 */
package app.ui;

import android.widget.TextView;

import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util.Checks;

/**
 * Handles the one-off user fetch in ProfileFragment, using the same Checks.isEmpty rule as
 * UserEmailObserver.
 */
public final class ProfileUserCallback extends Lambda implements Function1 {
    public final ProfileFragment fragment;

    @Override
    public Object invoke(Object argument) {
        User user = (User) argument;
        if (!Checks.isEmpty(user, "user", "")) {
            TextView emailView = fragment.emailView;
            if (emailView != null) {
                emailView.setText(user.getEmail());
            }
        }

        return Unit.INSTANCE;
    }

    public ProfileUserCallback(ProfileFragment fragment) {
        // Arity 1 for the Kotlin Lambda base, matching the single argument invoke takes.
        super(1);
        this.fragment = fragment;
    }
}
