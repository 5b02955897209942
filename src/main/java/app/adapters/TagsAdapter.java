/*
 * Shows a list of TextOptions as rows, each labelled with the option's text key. Each bound row
 * gets a DurationFilterClickListener for its option. The public options list starts empty; callers
 * fill or replace it, and the row count follows its size.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;

/**
 * Adapter for displaying rows of tag options
 */
public final class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row source; bind tolerates a null list.
     */
    public java.util.ArrayList<com.pritebex.faithful.models.TextOptions> options;

    public TagsAdapter() {
        TagsAdapter.this.options = new java.util.ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_component_item, parent, false);
        return new TagsAdapter.TagViewHolder(view);
    }

    /**
     * Binds the text key of the option and its click listener to the row
     *
     * @param holder   view binding holder
     * @param position position of the option in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        java.util.ArrayList<com.pritebex.faithful.models.TextOptions> optionList = TagsAdapter.this.options;
        // With a null list the option is null, so the text is cleared and the listener receives
        // null.
        com.pritebex.faithful.models.TextOptions option = optionList != null ? (com.pritebex.faithful.models.TextOptions) optionList.get(position) : null;
        TagsAdapter.TagViewHolder viewHolder = (TagsAdapter.TagViewHolder) holder;
        TextView textView = viewHolder.textView;
        if (textView != null) {
            textView.setText(option != null ? option.getTextKey() : null);
        }

        View rootView = viewHolder.rootView;
        if(rootView != null)
        rootView.setOnClickListener(new app.adapters.DurationFilterClickListener(option));
    }

    @Override
    public int getItemCount() {
        // Count equals the number of options, for example 3 options give 3 rows.
        java.lang.Integer count = TagsAdapter.this.options != null ? TagsAdapter.this.options.size() : null;
        return count;
    }


    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView textView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            // findViewById may return null if the layout lacks the id, which bind checks before
            // setting text.
            this.textView = itemView.findViewById(R.id.tag_textview);
        }
    }
}
