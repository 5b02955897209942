/*
 * Callback run with the loaded user on the player screen. It checks whether that user follows the
 * pastor now shown, updates the follow button through PlayerActivity.setFollowState, and stores
 * the user id in the player's playData. An empty user id leaves the player untouched.
 */
package app.listeners;

import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class PlayerUserLoadedCallback extends Lambda<Unit> implements Function1<User, Unit> {
    public final PlayerActivity playerActivity;

    public PlayerUserLoadedCallback(PlayerActivity playerActivity) {
        super(1);
        this.playerActivity = playerActivity;
    }

    @Override
    public Unit invoke(User user) {
        if (!"".equals(user.get_id())) {
            PlayerActivity playerActivity2 = this.playerActivity;
            ArrayList<String> pastorsFollowed = user.getPastorsFollowed();
            // A user with no followed list follows no one.
            Boolean isFollowed = pastorsFollowed != null ? Boolean.valueOf(pastorsFollowed.contains(this.playerActivity.pastorId)) : Boolean.FALSE;
            // Both branches above yield a non-null Boolean, so this check always passes and the
            // throw below is not reached.
            if (isFollowed != null) {
                playerActivity2.isFollowing = isFollowed.booleanValue();
                PlayerActivity playerActivity3 = this.playerActivity;
                PlayerActivity.setFollowState(playerActivity3, playerActivity3.followButton, playerActivity3.isFollowing);
                // playData gets the user id only here, after the follow state is shown, so it is
                // set only for a non-empty id.
                this.playerActivity.playData.setUserId(user.get_id());
                return Unit.INSTANCE;
            }
            throw new NullPointerException();
        }
        return Unit.INSTANCE;
    }
}
