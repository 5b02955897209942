/*
 * Handles a tap on a row from BasicRowAdapter by toggling its string in the adapter's selected
 * list. Selected rows get a filled background and white text, and deselected rows get a bordered
 * background and red-pink text.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

/**
 * Click listener that toggles a row's selection in the adapter and restyles the row
 */
public final class RowToggleClickListener implements android.view.View.OnClickListener {
    /**
     * Owner of the selected list this listener edits.
     */
    public final app.adapters.BasicRowAdapter adapter;
    /**
     * May be null when the adapter had no item list at bind time.
     */
    public final java.lang.String topic;
    public final app.adapters.BasicRowAdapter.BasicRowViewHolder holder;

    @Override
    public final void onClick(android.view.View view) {
        // Each tap flips the row: present means deselect, absent means select.
        if (adapter.selected.contains(this.topic)) {
            adapter.selected.remove(this.topic);
            TextView textView = this.holder.textView;
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.red_pink));
            }

            View rootView = this.holder.rootView;
            // No null check is done here; the holder always sets rootView to the inflated item
            // view.
            rootView.setBackground(ContextCompat.getDrawable(MainApplication.appContext, R.drawable.rounded_strawberry_milk_red_border));
        } else {
            adapter.selected.add(this.topic);
            TextView textView = this.holder.textView;
            if (textView != null) {
                // -1 is the ARGB int with every bit set, which is opaque white.
                textView.setTextColor(-1);
            }

            View rootView = this.holder.rootView;
            rootView.setBackground(ContextCompat.getDrawable(MainApplication.appContext, R.drawable.rounded_red_pink_5dp));
        }

    }

    public RowToggleClickListener(app.adapters.BasicRowAdapter adapter, java.lang.String topic, app.adapters.BasicRowAdapter.BasicRowViewHolder holder) {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }
}
