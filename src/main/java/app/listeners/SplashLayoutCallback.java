/*
 * Callback for a playlist fetched from the splash screen. When a layout item arrives, it opens the
 * player on the playlist's first item with the playlist id and title. It also stores the
 * playlist's items in AppState.mediaItems for the player to read. The error argument is not read,
 * and a null layout item leaves the splash screen as it is.
 */
package app.listeners;

import android.content.Intent;

import app.state.AppState;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.activities.SplashActivity;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class SplashLayoutCallback extends Lambda<Unit> implements Function2<Exception, LayoutItem, Unit> {
    public final SplashActivity activity;

    public SplashLayoutCallback(SplashActivity splashActivity) {
        super(2);
        this.activity = splashActivity;
    }

    @Override
    public Unit invoke(Exception error, LayoutItem layoutItem) {
        MediaItem mediaItem;
        if (layoutItem != null) {
            ArrayList<MediaItem> mediaItems = layoutItem.getMediaItems();
            if (mediaItems != null) {
                // An empty list throws IndexOutOfBoundsException here, and nothing catches it. A
                // null list sends a null mediaItem extra.
                mediaItem = mediaItems.get(0);
            } else {
                mediaItem = null;
            }
            Intent intent = new Intent(this.activity, PlayerActivity.class);
            intent.putExtra("mediaItem", mediaItem);
            intent.putExtra("playlistId", layoutItem.get_id());
            intent.putExtra("playlistTitle", layoutItem.getTitle());
            // The list is set before startActivity so it is in place when the player copies
            // AppState.mediaItems into its playlist.
            AppState.mediaItems = layoutItem.getMediaItems();
            this.activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
