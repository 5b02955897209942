/*
 * Toggles whether the current user follows a pastor when the follow button is tapped. The pastor's
 * id is added to or removed from AppState.currentUser's followed list, and the button is restyled
 * as Following or Follow. The user is then saved with a PastorFollowCallback whose action logs the
 * matching event. The button changes before the save finishes.
 */
package app.adapters;

import androidx.core.content.ContextCompat;

import app.state.AppState;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

import kotlin.collections.CollectionsKt;

/**
 * Click listener that toggles following a pastor, updates the follow button and saves the user
 */
public final class PastorFollowClickListener implements android.view.View.OnClickListener {
    /**
     * Matched against the followed list by its id.
     */
    public final com.pritebex.faithful.models.Pastor pastor;
    public final app.adapters.PastorsAdapter.PastorsViewHolder viewHolder;

    @Override
    public final void onClick(android.view.View view) {
        try {

            // Follow only when the user and list exist and the id is absent. Every other case,
            // including a null user, takes the unfollow path below: with no user the button turns
            // to Follow, but nothing is removed or saved.
            if(AppState.currentUser != null && AppState.currentUser.getPastorsFollowed() != null && !CollectionsKt.contains(AppState.currentUser.getPastorsFollowed(), this.pastor.get_id())){
               if(AppState.currentUser != null && AppState.currentUser.getPastorsFollowed() != null){
                   java.util.ArrayList<java.lang.String> pastorsFollowed = AppState.currentUser.getPastorsFollowed();
                   // A pastor without an id throws here; the catch below prints it and the button
                   // and save are skipped.
                   pastorsFollowed.add(java.util.Objects.requireNonNull(this.pastor.get_id()));
               }
                this.viewHolder.followView.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.label_tertiary_60));
                this.viewHolder.followView.setBackground(ContextCompat.getDrawable(MainApplication.appContext, R.drawable.rounded_white_gray_border_5));
                this.viewHolder.followView.setText("Following");

               if(AppState.currentUser != null){
                   // Action 0 makes the callback send pastor_followed.
                   AppState.currentUser.save(new PastorFollowCallback(0,this));
               }
                // Ends the follow path so the unfollow steps below do not undo it.
                return;
            }

            if(AppState.currentUser != null && AppState.currentUser.getPastorsFollowed() != null){
                java.util.ArrayList<java.lang.String> pastorsFollowed = AppState.currentUser.getPastorsFollowed();
                // Removes the first entry equal to the id; absent ids leave the list unchanged.
                pastorsFollowed.remove(this.pastor.get_id());
            }
            this.viewHolder.followView.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.red_pink));
            this.viewHolder.followView.setBackground(ContextCompat.getDrawable(MainApplication.appContext, R.drawable.rounded_white_pink_border_5));
            this.viewHolder.followView.setText("Follow");
            if(AppState.currentUser != null){
                // Action 1 makes the callback send pastor_unfollowed.
                AppState.currentUser.save(new PastorFollowCallback(1,this));
            }
        } catch (Exception e) {
            // A failure part way leaves any list change already made in memory.
            e.printStackTrace();
        }

    }

    public PastorFollowClickListener(com.pritebex.faithful.models.Pastor pastor, app.adapters.PastorsAdapter.PastorsViewHolder viewHolder) {
        this.pastor = pastor;
        this.viewHolder = viewHolder;
    }
}
