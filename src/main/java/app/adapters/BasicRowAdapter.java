/*
 * Shows a list of strings as tappable rows and keeps a shared list of which strings the user has
 * selected. Each bound row gets its string and a RowToggleClickListener, which adds that string to
 * the adapter's public selected list or removes it and restyles the row. Both lists start empty,
 * and setItems swaps the row source.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;

/**
 * The Adapter for basic rows of selectable text
 */
public final class BasicRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row source for binding; getItemCount reads its size.
     */
    public java.util.ArrayList<java.lang.String> items;
    /**
     * Chosen strings, changed by RowToggleClickListener through equals-based contains, add and
     * remove, so equal strings in items share one selection state.
     */
    public java.util.ArrayList<java.lang.String> selected;

    @Override
    public final BasicRowAdapter.BasicRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_row_view, parent, false);
        return new BasicRowAdapter.BasicRowViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            java.util.ArrayList<java.lang.String> itemList = BasicRowAdapter.this.items;
            // With no list the topic stays null, so the row shows no text and its listener toggles
            // null.
            java.lang.String topic = itemList != null ? itemList.get(position) : null;
            BasicRowAdapter.BasicRowViewHolder viewHolder = (BasicRowAdapter.BasicRowViewHolder) holder;
            TextView textView = viewHolder.textView;
            if (textView != null) {
                textView.setText(topic);
            }

            View rootView = viewHolder.rootView;
            if (rootView != null) {
                // A new listener is built on every bind, so a recycled holder toggles the string
                // it shows now, not the one it showed before.
                rootView.setOnClickListener((android.view.View.OnClickListener) (new RowToggleClickListener(this, topic, viewHolder)));
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return BasicRowAdapter.this.items.size();
    }

    /**
     * No change notification is sent, so the RecyclerView shows the new list only after a notify
     * call or a rebind.
     */
    public final void setItems(java.util.ArrayList<java.lang.String> items) {
        this.items = items;
    }


    public BasicRowAdapter() {
        BasicRowAdapter.this.items = new java.util.ArrayList<>();
        BasicRowAdapter.this.selected = new java.util.ArrayList<>();
    }


    /**
     * Caches the root and text view so binding does not repeat findViewById.
     */
    public static final class BasicRowViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView textView;

        public BasicRowViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.textView = (TextView) itemView.findViewById(R.id.basic_row_textview);
        }
    }
}
