/*
 * Click handler for a playlist row that either records the item's position or sends the user to
 * the paywall. When canWatchContent is true, it writes the item's order into
 * AppState.changeCounter, or null when there is no item. Otherwise it starts the paywall screen
 * with no extras. Exceptions from either path are printed and do not propagate.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.state.AppState;

import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.models.MediaItem;

import kotlin.jvm.internal.Intrinsics;

public final class PaywallClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {


        try {
            if (canWatchContent) {
                // Hand the item's position on to the shared counter.
                AppState.UserRepository.IntCounter counter = AppState.changeCounter;
                MediaItem item = mediaItem;
                counter.setCount(item != null ? item.getOrder() : null);

            } else {
                Intrinsics.checkNotNullExpressionValue(v, "v");
                Context context = v.getContext();
                Intent intent = new Intent(context, PaywallActivityNew.class);
                v.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public PaywallClickListener(boolean canWatchContent, MediaItem mediaItem) {
        this.canWatchContent = canWatchContent;
        this.mediaItem = mediaItem;
    }

    /**
     * Fixed at construction; PlaylistAdapter derives it from the media's paid flag and
     * AppState.syncEnabled.
     */
    public final boolean canWatchContent;
    public final MediaItem mediaItem;
}
