/*
 * Handles a tap on a media entry: with access it opens PlayerActivity carrying the media item and
 * the layout item's title as playlistTitle, after publishing the playlist through the shared
 * AppState.mediaItems; without access it opens the paywall with no extras. Unlike the layout-item
 * listener, it has no daily-verse branch.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;

import app.state.AppState;

import kotlin.jvm.internal.Intrinsics;

// Opens the player for users with access, otherwise the paywall.
public final class MediaClickListener implements View.OnClickListener {
    public final boolean $hasAccess;
    public final MediaItem $mediaItem;
    /**
     * Only its title is used, as the playlistTitle extra.
     */
    public final LayoutItem $layoutItem;
    public final ArrayList $playlist;

    public MediaClickListener(boolean hasAccess, MediaItem mediaItem, LayoutItem layoutItem, ArrayList playlist) {
        this.$hasAccess = hasAccess;
        this.$mediaItem = mediaItem;
        this.$layoutItem = layoutItem;
        this.$playlist = playlist;
    }

    @Override
    public final void onClick(View v) {
        if (this.$hasAccess) {
            Intrinsics.checkNotNullExpressionValue(v, "v");
            Context context = v.getContext();
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("mediaItem", this.$mediaItem);
            intent.putExtra("playlistTitle", this.$layoutItem.getTitle());
            AppState.UserRepository userRepository = AppState.UserRepository;
            // Overwrites any list stored by an earlier tap, so the player sees only the latest
            // playlist.
            AppState.mediaItems = this.$playlist;
            v.getContext().startActivity(intent);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(v, "v");
        Context context2 = v.getContext();
        Intent intent2 = new Intent(context2, PaywallActivityNew.class);
        v.getContext().startActivity(intent2);
    }
}
