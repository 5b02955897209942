/*
 * Shows topic strings as search rows. Tapping a row runs a TopicSelectClickListener built for that
 * row's topic. The public topics list starts empty and sets the row count.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;

/**
 * Adapter for displaying the rows of topics in topic search
 */
public final class TopicSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row source, filled or replaced by callers.
     */
    public java.util.ArrayList<java.lang.String> topics;

    public TopicSearchAdapter() {
        TopicSearchAdapter.this.topics = new java.util.ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_topic_row, parent, false);
        return new TopicSearchAdapter.TopicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A position outside the list throws here and is printed by the catch, leaving the row
            // unbound.
            java.lang.String topic = this.topics.get(position);
            TopicSearchAdapter.TopicViewHolder viewHolder = (TopicSearchAdapter.TopicViewHolder) holder;
            viewHolder.topicText.setText(topic);
            // A new listener per bind makes a recycled row select the topic it shows now.
            viewHolder.rootView.setOnClickListener((android.view.View.OnClickListener) (new app.adapters.TopicSelectClickListener(topic)));
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Count equals the list size, for example 5 topics give 5 rows.
        java.lang.Integer count = TopicSearchAdapter.this.topics != null ? TopicSearchAdapter.this.topics.size() : null;
        return count;
    }

    public static final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView topicText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Looked up once here so binding only sets text.
            View textView = itemView.findViewById(R.id.fragment_topics_row_textview);
            this.topicText = (TextView) textView;
        }
    }
}
