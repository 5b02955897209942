/*
 * Receives the loaded user for a pastor page. It sets isFollowing from whether the user's followed
 * list contains the page's pastorId, then redraws the follow button through updateFollowButton
 * with that value. It changes only page state, never the user.
 */
package app.listeners;

import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import app.util.Checks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the page's follow state from the loaded user, then refreshes the follow button.
 */
public final class PastorPageFollowStateCallback extends Lambda implements Function1 {
    public final PastorPageActivity activity;

    public PastorPageFollowStateCallback(PastorPageActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object userArg) {
        User user = (User) userArg;
        // When Checks.isEmpty reports the user, the follow state and the button are left
        // unchanged.
        if (!Checks.isEmpty(user, "user", "")) {
            PastorPageActivity pastorPageActivity = this.activity;
            ArrayList<String> pastorsFollowed = user.getPastorsFollowed();
            // A user with no followed list follows no one.
            Boolean bool = pastorsFollowed != null ? pastorsFollowed.contains(this.activity.pastorId) : false;
            Intrinsics.checkNotNull(bool);
            pastorPageActivity.isFollowing = bool;
            // The button is drawn from the field just written, so the page state and the button
            // agree.
            PastorPageActivity.updateFollowButton(this.activity, this.activity.followTextView, this.activity.isFollowing);
        }
        return Unit.INSTANCE;
    }
}
