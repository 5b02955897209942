/*
 * Opens the paywall screen when the home header image is tapped. It starts PaywallActivityNew from
 * the context of the holder it was built with, and any exception is printed instead of escaping
 * the click.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapters.HomeLayoutAdapter.HomeViewHolder;

import com.pritebex.faithful.activities.PaywallActivityNew;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderClickListener implements View.OnClickListener {

    public final HomeViewHolder holder;

    @Override
    public final void onClick(final View view) {
        try {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            final Context context = view.getContext();
            final Intent intent = new Intent(context, PaywallActivityNew.class);
            // The intent is built from the clicked view's context but is started from the holder's
            // item view context. If that item view or its context is null, the click does nothing.
            if (holder.itemView == null || holder.itemView.getContext() == null) {
                return;
            }
            holder.itemView.getContext().startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public HeaderClickListener(final HomeViewHolder holder) {
        this.holder = holder;
    }
}
