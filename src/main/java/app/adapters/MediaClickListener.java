/*
 * Click handler bound to one Media. On click it wraps the media in a new MediaItem and passes it
 * to PlayerActivity as the "mediaItem" extra. Before starting the activity it replaces
 * AppState.mediaItems with an empty list, discarding any list left there earlier.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.state.AppState;

import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class MediaClickListener implements View.OnClickListener
{
    public final Media media;

    @Override
    public final void onClick(@NotNull View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, PlayerActivity.class);
        MediaItem mediaItem = new MediaItem();
        mediaItem.setMedia(media);
        intent.putExtra("mediaItem", mediaItem);
        // Reset the shared media list before opening the player
        AppState.mediaItems = new ArrayList<>();
        view.getContext().startActivity(intent);
    }

    public MediaClickListener(Media media) {
        super();
        this.media = media;
    }
}
