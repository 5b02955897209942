/*
 * Toggles whether the current user follows a topic when its follow button is tapped. For each tap
 * it sends topic_followed or topic_unfollowed with the date and topic through
 * AppState.getCurrentUser and a UserProfileSender. It then adds the topic to or removes it from
 * the user's followed list and restyles the button. Last, it saves the user with the shared
 * TopicFollowCallback for that direction. The event is sent before the list changes, and the
 * button changes before the save completes.
 */
package app.adapters;

import androidx.core.content.ContextCompat;

import app.state.AppState;
import app.analytics.UserProfileSender;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

/**
 * Click listener that toggles following a topic, logs the event, updates the follow button and saves the user
 */
public final class TopicFollowClickListener implements android.view.View.OnClickListener {
    /**
     * Compared with followed topics by equals.
     */
    public final java.lang.String topic;
    /**
     * Holder whose followTextView is restyled.
     */
    public final app.adapters.TopicsAdapter.TopicViewHolder holder;

    @Override
    public final void onClick(android.view.View view) {
        try {

            // Follow only when the user and list exist and the topic is absent. Otherwise the
            // unfollow path runs, and with a null user that still sends topic_unfollowed and shows
            // Follow, but saves nothing.
            if(AppState.currentUser != null && AppState.currentUser.getTopicsFollowed() != null && !AppState.currentUser.getTopicsFollowed().contains(this.topic)){
                java.util.Map<java.lang.String, java.lang.Object> eventData = new java.util.LinkedHashMap<>();
                eventData.put("date", new java.util.Date());
                eventData.put("topic", this.topic);

                try {
                    // A send failure is caught so the toggle and save still happen.
                    AppState.getCurrentUser(new UserProfileSender(eventData, "topic_followed"));
                } catch (java.lang.Exception exception) {
                    exception.printStackTrace();
                }

                if(AppState.currentUser != null && AppState.currentUser.getTopicsFollowed() != null){
                    // The contains check above keeps this from adding a duplicate.
                    AppState.currentUser.getTopicsFollowed().add(this.topic);
                }
                this.holder.followTextView.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.label_tertiary_60));
                this.holder.followTextView.setBackground(ContextCompat.getDrawable(MainApplication.appContext, R.drawable.rounded_white_gray_border_5));
                this.holder.followTextView.setText("Following");

                if(AppState.currentUser != null){
                    // The shared follow instance only prints a save error.
                    AppState.currentUser.save(TopicFollowCallback.followCallback);
                }
                // Stops the unfollow steps below from running after a follow.
                return;
            }

            java.util.Map<java.lang.String, java.lang.Object> eventData = new java.util.LinkedHashMap<>();
            eventData.put("date", new java.util.Date());
            eventData.put("topic", this.topic);

            try {
                AppState.getCurrentUser(new UserProfileSender(eventData, "topic_unfollowed"));
            } catch (java.lang.Exception exception) {
                exception.printStackTrace();
            }

            if(AppState.currentUser != null && AppState.currentUser.getTopicsFollowed() != null){
                // Removes the first equal entry; an absent topic leaves the list unchanged.
                AppState.currentUser.getTopicsFollowed().remove(this.topic);
            }
            this.holder.followTextView.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.red_pink));
            this.holder.followTextView.setBackground(ContextCompat.getDrawable(MainApplication.appContext, R.drawable.rounded_white_pink_border_5));
            this.holder.followTextView.setText("Follow");

         if(AppState.currentUser != null){
                AppState.currentUser.save(TopicFollowCallback.unfollowCallback);
            }
        } catch (java.lang.Exception e) {
            // A failure part way leaves earlier list or button changes in place.
            e.printStackTrace();
        }

    }

    public TopicFollowClickListener(java.lang.String topic, app.adapters.TopicsAdapter.TopicViewHolder holder) {
        this.topic = topic;
        this.holder = holder;
    }
}
