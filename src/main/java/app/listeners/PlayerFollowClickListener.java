/*
 * Handles a tap on the player's follow control. It finds the pastor id of the activity's current
 * item and checks it against the user's followed list. It then adds or removes the id in place,
 * sets both follow controls through setFollowState and saves the user. The save callback sends a
 * pastor_followed or pastor_unfollowed event, holding the date and the activity's pastor id and
 * name, through UserProfileSender on the current user. The user is the one captured at
 * construction; the item, controls and names are read from holder.activity at tap or callback
 * time.
 */
package app.listeners;

import android.view.View;

import app.state.AppState;
import app.analytics.UserProfileSender;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.activities.PlayerActivity.UserLoadedHandler;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Toggles whether the user follows the pastor of the player's current item, setting both follow
 * controls before the save completes.
 */
public final class PlayerFollowClickListener implements View.OnClickListener {
    /**
     * Its followed list is read and changed in place on every tap, so each tap sees the changes
     * made by earlier ones.
     */
    public final User user;
    /**
     * Leads to the PlayerActivity whose current item, follow controls, pastorId and pastorName are
     * read.
     */
    public final UserLoadedHandler holder;

    public PlayerFollowClickListener(UserLoadedHandler userLoadedHandler, User user) {
        this.holder = userLoadedHandler;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Assigned in whichever branch runs, with a new instance for each save.
        Function2<Exception, JSONObject, Unit> saveCallback;
        // Every failure below, including the NullPointerExceptions thrown on purpose, is caught
        // and only printed, so the click then stops there.
        try {
            // Each step of this chain gives null when the step before did, so any missing link
            // makes pastorId null.
            MediaItem currentItem = this.holder.activity.currentItem;
            Media media = currentItem != null ? currentItem.getMedia() : null;
            Pastor pastor = media != null ? media.getPastor() : null;
            String pastorId = pastor != null ? pastor.get_id() : null;
            // Without a current item, media, pastor or pastor id there is nothing to toggle.
            if (pastorId == null) {
                throw new NullPointerException();
            }
            ArrayList<String> pastorsFollowed = this.user.getPastorsFollowed();
            // A null followed list aborts here, before any list or UI change.
            Boolean isFollowed = pastorsFollowed != null ? Boolean.valueOf(pastorsFollowed.contains(pastorId)) : null;
            // The branch follows the list as it is at tap time: contains true unfollows and false
            // follows, so two taps in a row flip the state twice.
            if (isFollowed == null) {
                throw new NullPointerException();
            } else if (!isFollowed.booleanValue()) {
                // The list returned by getPastorsFollowed is changed in place before save runs.
                ArrayList<String> pastorsFollowed2 = this.user.getPastorsFollowed();
                if (pastorsFollowed2 != null) {
                    // add has no duplicate check; this branch runs only when contains was false.
                    pastorsFollowed2.add(pastorId);
                }
                PlayerActivity playerActivity = this.holder.activity;
                // Both the more-info and the main follow control show the new state even if the
                // save then fails.
                PlayerActivity.setFollowState(playerActivity, playerActivity.moreInfoFollow, true);
                PlayerActivity playerActivity2 = this.holder.activity;
                PlayerActivity.setFollowState(playerActivity2, playerActivity2.followButton, true);
                User user2 = this.user;
                // The callback ignores error and response, so the event is logged after a failed
                // save too; pastorId and pastorName are read from playerActivity when it runs.
                saveCallback = new Function2<Exception, JSONObject, Unit>() {
                    @Override
                    public Unit invoke(Exception error, JSONObject response) {
                        Map eventData = new LinkedHashMap();
                        eventData.put("date", new Date());
                        eventData.put("pastorID", PlayerFollowClickListener.this.holder.activity.pastorId);
                        eventData.put("pastorName", PlayerFollowClickListener.this.holder.activity.pastorName);
                        try {
                            // UserProfileSender gets the event map and the event name and runs
                            // with whatever user getCurrentUser delivers; an exception while
                            // starting that is only printed.
                            AppState.getCurrentUser(new UserProfileSender(eventData, "pastor_followed"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Unit.INSTANCE;
                    }
                };
                // The save is what stores the changed list; the list and both controls have
                // already changed before this call.
                user2.save(saveCallback);
            } else {
                ArrayList<String> pastorsFollowed3 = this.user.getPastorsFollowed();
                if (pastorsFollowed3 != null) {
                    // remove(Object) drops one occurrence of the id.
                    pastorsFollowed3.remove(pastorId);
                }
                PlayerActivity playerActivity3 = this.holder.activity;
                // Both controls show not-following before the save, as in the follow branch.
                PlayerActivity.setFollowState(playerActivity3, playerActivity3.moreInfoFollow, false);
                PlayerActivity playerActivity4 = this.holder.activity;
                PlayerActivity.setFollowState(playerActivity4, playerActivity4.followButton, false);
                User user3 = this.user;
                // Same shape as the follow branch, logging pastor_unfollowed.
                saveCallback = new Function2<Exception, JSONObject, Unit>() {
                    @Override
                    public Unit invoke(Exception error, JSONObject response) {
                        Map eventData = new LinkedHashMap();
                        eventData.put("date", new Date());
                        eventData.put("pastorID", PlayerFollowClickListener.this.holder.activity.pastorId);
                        eventData.put("pastorName", PlayerFollowClickListener.this.holder.activity.pastorName);
                        try {
                            AppState.getCurrentUser(new UserProfileSender(eventData, "pastor_unfollowed"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Unit.INSTANCE;
                    }
                };
                user3.save(saveCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
