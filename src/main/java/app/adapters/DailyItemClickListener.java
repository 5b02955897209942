/*
 * Handles a tap on a daily playlist card. For an unlocked card it first asks AppState to run a
 * MarkMediaWatchedAction for the item's media id. It then puts the playlist's item list into
 * AppState and opens the player with the item and with the playlist id and title captured when the
 * listener was built. A locked card opens the paywall. Errors are printed and swallowed.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;

import app.state.AppState;
import app.network.MarkMediaWatchedAction;

public final class DailyItemClickListener implements View.OnClickListener {
    public final DailyPlaylistAdapter dailyAdapter;
    public final boolean unlocked;
    public final MediaItem mediaItem;
    /**
     * The playlist's own list. It is later put into AppState as the same reference, not a copy.
     */
    public final ArrayList<MediaItem> mediaItems;
    public final String playlistId;
    public final String playlistTitle;

    public DailyItemClickListener(
            DailyPlaylistAdapter dailyAdapter,
            boolean unlocked,
            MediaItem mediaItem,
            ArrayList<MediaItem> mediaItems
    ) {
        this.dailyAdapter = dailyAdapter;
        this.unlocked = unlocked;
        this.mediaItem = mediaItem;
        this.mediaItems = mediaItems;
        // Taken now, while the adapter fields hold the row being bound.
        this.playlistId = dailyAdapter.playlistId;
        this.playlistTitle = dailyAdapter.playlistTitle;
    }

    @Override
    public final void onClick(View v) {
        try {

            if (unlocked) {

                Media media = mediaItem != null ? mediaItem.getMedia() : null;
                String mediaId = media != null ? media.get_id() : null;
                // Caught on its own, so a failure to mark the media watched still lets the player
                // open. The id passed may be null when the item has no media.
                try {
                    AppState.getCurrentUser(new MarkMediaWatchedAction(mediaId));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Context context = v.getContext();
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("mediaItem", mediaItem);
                AppState.mediaItems = mediaItems;

                // This row's values, kept when the listener was made.
                intent.putExtra("playlistId", playlistId);

                intent.putExtra("playlistTitle", playlistTitle);

                v.getContext().startActivity(intent);

            } else {
                // A locked card skips the watched mark and passes no extras to the paywall.
                Intent intent = new Intent(
                        v.getContext(),
                        PaywallActivityNew.class
                );

                v.getContext().startActivity(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
