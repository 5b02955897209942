/*
 * Lists topic names, each with a follow button whose text and colors show whether the current user
 * already follows that topic. The followed state comes from AppState.currentUser's followed topics
 * at bind time. Each bind sets the text, color and background in both branches, so a recycled row
 * never keeps another topic's state. Taps go to a TopicFollowClickListener given the topic and the
 * holder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;
import java.util.Objects;

import app.state.AppState;

public final class TopicsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows nothing until topics are added.
     */
    public ArrayList<String> topics = new ArrayList<>();

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_topics_row, parent, false);
        return new TopicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopicViewHolder holder = (TopicViewHolder) viewHolder;
        try {
            String topic = topics.get(position);
            // A missing title view throws here, and the catch then skips the follow button and its
            // listener for this row.
            holder.titleTextView.setText(topic);

            User user = AppState.currentUser;
            ArrayList<String> followedSources = user != null ? user.getTopicsFollowed() : null;

            // Matching is exact string equality on the topic name. No user, or no followed list,
            // means "Follow".
            if (followedSources != null && followedSources.contains(topic)) {
                if (holder.followTextView != null) {
                    holder.followTextView.setText("Following");
                }
                if (holder.followTextView != null) {
                    // The application context is required for colors and drawables. If it is null
                    // the bind stops here, after the text was already set to "Following".
                    Context appContext = Objects.requireNonNull(MainApplication.appContext);
                    holder.followTextView.setTextColor(ContextCompat.getColor(appContext, R.color.label_tertiary_60));
                }
                if (holder.followTextView != null) {
                    Context appContext = Objects.requireNonNull(MainApplication.appContext);
                    holder.followTextView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_white_gray_border_5));
                }
            } else {
                if (holder.followTextView != null) {
                    holder.followTextView.setText("Follow");
                    Context appContext = Objects.requireNonNull(MainApplication.appContext);
                    holder.followTextView.setTextColor(ContextCompat.getColor(appContext, R.color.red_pink));
                    holder.followTextView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_white_pink_border_5));
                }
            }

            if (holder.followTextView != null) {
                // A new listener on each bind replaces the one left from the row's previous topic.
                holder.followTextView.setOnClickListener(new TopicFollowClickListener(topic, holder));
            }

        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    public static final class TopicViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleTextView;
        public final TextView followTextView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.fragment_topics_row_textview);
            followTextView = (TextView) itemView.findViewById(R.id.fragment_topics_row_follow_textview);
        }
    }
}
