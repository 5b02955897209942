/*
 * Finishes sign-up once the new user has been fetched. On success it makes that User
 * AppState.currentUser and copies the onboarding choices held in AppState onto it: primary pastor,
 * pastor attributes, followed pastors and topics, and pastor code. It then saves the user, with
 * AuthResultCallback handling the result. On error it shows the message and re-enables the
 * activity's continue button.
 */
package app.onboarding;

import android.widget.Button;
import android.widget.Toast;

import app.state.AppState;

import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignUpSaveCallback extends Lambda<Unit> implements Function2<Exception, User, Unit> {
    public final SignUpClickListener.TokenRequestCallback parent;

    public SignUpSaveCallback(SignUpClickListener.TokenRequestCallback parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Exception exc, User user) {
        handle(exc, user);
        return Unit.INSTANCE;
    }

    public final void handle(Exception exc, User user) {
        if (exc == null) {
            // Set before the copies below, since they all write through AppState.currentUser.
            AppState.currentUser = user;
            if (AppState.primaryPastorId != null) {
                User currentUser = AppState.currentUser;
                if (currentUser != null) {
                    currentUser.setPrimaryPastor(AppState.primaryPastorId);
                }
            }
            Integer num = null;
            // Attributes are copied only when the list has at least one entry; an empty list
            // leaves the user's value untouched.
            if ((AppState.pastorAttributes != null ? Integer.valueOf(AppState.pastorAttributes.size()) : null).intValue() > 0) {
                User currentUser2 = AppState.currentUser;
                if (currentUser2 != null) {
                    currentUser2.setPastorAttributes(AppState.pastorAttributes);
                }
            }
            // Unlike the other lists, an empty followed-pastors list clears the user's field to
            // null.
            if ((AppState.pastorsFollowed != null ? Integer.valueOf(AppState.pastorsFollowed.size()) : null).intValue() > 0) {
                User currentUser3 = AppState.currentUser;
                if (currentUser3 != null) {
                    currentUser3.setPastorsFollowed(AppState.pastorsFollowed);
                }
            } else {
                User currentUser4 = AppState.currentUser;
                if (currentUser4 != null) {
                    currentUser4.setPastorsFollowed(null);
                }
            }
            // Topics are copied only when the list is non-empty; otherwise the user's topics stay
            // as fetched.
            if ((AppState.topicsFollowed != null ? Integer.valueOf(AppState.topicsFollowed.size()) : num).intValue() > 0) {
                User currentUser5 = AppState.currentUser;
                if (currentUser5 != null) {
                    currentUser5.setTopicsFollowed(AppState.topicsFollowed);
                }
            }
            // An empty pastor code counts as unset and is not copied. A null code is not equal to
            // "" and is copied.
            if (!Intrinsics.areEqual(AppState.pastorCode, "")) {
                User currentUser6 = AppState.currentUser;
                if (currentUser6 != null) {
                    currentUser6.setPastorCode(AppState.pastorCode);
                }
            }
            User currentUser7 = AppState.currentUser;
            if (currentUser7 != null) {
                // The save, and so AuthResultCallback, runs only when currentUser is non-null.
                currentUser7.save(new AuthResultCallback(this));
            }
        } else {
            // The message appears on the activity with a short duration, and the button is
            // re-enabled so sign-up can be retried.
            Toast.makeText(this.parent.listener.activity, exc.getMessage(), 0).show();
            Button button = this.parent.listener.activity.continueButton;
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }
}
