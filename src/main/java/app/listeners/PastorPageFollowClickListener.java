/*
 * Handles a tap on the pastor page's follow button. The work happens in FollowToggleAction, which
 * AppState.getCurrentUser calls with the loaded user. The action reads whether the user's followed
 * list holds the page's pastorId and stores that in the page's isFollowing. It then adds or
 * removes the id, redraws the button with the new state and saves the user.
 */
package app.listeners;

import android.view.View;

import app.state.AppState;
import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import app.util.Checks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PastorPageFollowLogger;

/**
 * Follow button on the pastor page. It loads the current user, flips the follow state and saves
 * the user.
 */
public final class PastorPageFollowClickListener implements View.OnClickListener {
    /**
     * The page whose pastorId, followTextView and isFollowing are read and written on every tap.
     */
    public final PastorPageActivity activity;

    public PastorPageFollowClickListener(PastorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // toggles whether the current user follows this pastor and saves the user
        final class FollowToggleAction extends Lambda implements Function1 {
            public FollowToggleAction() {
                super(1);
            }

            @Override
            public Object invoke(Object userArg) {
                User user = (User) userArg;
                if (!Checks.isEmpty(user, "user", "")) {
                    PastorPageActivity pastorPageActivity = PastorPageFollowClickListener.this.activity;
                    ArrayList<String> pastorsFollowed = user.getPastorsFollowed();
                    // The state is recomputed from the user's list rather than taken from the
                    // page, so a stale page value cannot invert the toggle.
                    Boolean bool = pastorsFollowed != null ? pastorsFollowed.contains(PastorPageFollowClickListener.this.activity.pastorId) : null;
                    // A null followed list gives null above, and checkNotNull then throws, so such
                    // a user stops the toggle before the list or the button change.
                    Intrinsics.checkNotNull(bool);
                    pastorPageActivity.isFollowing = bool;
                    // isFollowing true means the id was present, so the else branch unfollows;
                    // false means it was absent, so this branch follows.
                    if (!PastorPageFollowClickListener.this.activity.isFollowing) {
                        ArrayList<String> followed = user.getPastorsFollowed();
                        if (followed != null) {
                            // This runs only when the list lacked the id, so following leaves
                            // exactly one copy.
                            followed.add(PastorPageFollowClickListener.this.activity.pastorId);
                        }
                        PastorPageActivity page = PastorPageFollowClickListener.this.activity;
                        // The button changes before the save completes, so it shows the new state
                        // whatever the save outcome.
                        PastorPageActivity.updateFollowButton(page, page.followTextView, true);
                        // 0 marks the follow branch here and 1 the unfollow branch below.
                        user.save(new PastorPageFollowLogger(0, PastorPageFollowClickListener.this.activity));
                    } else {
                        ArrayList<String> followed = user.getPastorsFollowed();
                        if (followed != null) {
                            // remove(Object) drops only the first matching id.
                            followed.remove(PastorPageFollowClickListener.this.activity.pastorId);
                        }
                        PastorPageActivity page = PastorPageFollowClickListener.this.activity;
                        PastorPageActivity.updateFollowButton(page, page.followTextView, false);
                        user.save(new PastorPageFollowLogger(1, PastorPageFollowClickListener.this.activity));
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Nothing changes until the user is delivered, and each tap starts its own load and
        // toggle.
        AppState.getCurrentUser(new FollowToggleAction());
    }
}
