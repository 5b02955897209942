/*
 * Click handler on the player screen that reopens the player on the parent media of the current
 * item. It reads the current item, the pastor name text and the player view from the handler's
 * activity. It then stops playback and starts a new PlayerActivity with a playlist title, a new
 * MediaItem that wraps the parent media, and the full-sermon flag. Finally it finishes the current
 * activity. Without parent media it shows a toast instead. Any exception is shown as a toast and
 * printed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import com.google.android.exoplayer2.Player;

public final class MoreSermonsClickListener implements View.OnClickListener {
    public final PlayerActivity.UserLoadedHandler parent;

    public MoreSermonsClickListener(PlayerActivity.UserLoadedHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View it) {
        try {
            Intent intent = new Intent(this.parent.activity,
                    PlayerActivity.class);
            MediaItem currentItem = this.parent.activity.currentItem;
            Media currentMedia;
            // This is null if the current item, its media or its parent media is missing, and any
            // null leads to the toast branch.
            Media parentMedia = currentItem != null && (currentMedia = currentItem.getMedia()) != null
                    ? currentMedia.getParentMedia() : null;
            if (parentMedia != null) {
                MediaItem parentItem = new MediaItem();
                MediaItem currentItem2 = this.parent.activity.currentItem;
                Media media;
                // The new item carries only the parent media, which is read again from the
                // activity's current item.
                parentItem.setMedia(currentItem2 != null && (media = currentItem2.getMedia()) != null
                        ? media.getParentMedia() : null);
                PlayerActivity activity = this.parent.activity;
                StringBuilder sb = new StringBuilder();
                sb.append("More sermons by ");
                TextView textView = this.parent.activity.pastorTextView;
                // If the pastor text view is missing, StringBuilder appends the text "null",
                // giving "More sermons by null".
                sb.append(textView != null ? textView.getText() : null);
                // The title is stored on the activity's pendingTag first and then read back as the
                // playlistTitle extra.
                activity.pendingTag = sb.toString();
                PlayerView playerView = this.parent.activity.playerView;
                Player player = playerView != null ? playerView.getPlayer() : null;
                // The old player stops before the new player screen is started.
                if (player != null) {
                    player.stop();
                }
                intent.putExtra("playlistTitle", this.parent.activity.pendingTag);
                intent.putExtra("mediaItem", parentItem);
                intent.putExtra("isFullSermon", true);
                this.parent.activity.startActivity(intent);
                // Finishing makes the new player screen replace this one rather than sit above it
                // in the back stack.
                this.parent.activity.finish();
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(it.getContext(), "Missing parent media", 0).show();
            }
        } catch (Exception ex) {
            Toast.makeText(it.getContext(), ex.getMessage(), 0).show();
            ex.printStackTrace();
        }
    }
}
