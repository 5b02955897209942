/*
 * Callback for a single media fetched from the splash screen: it wraps the media in a new
 * MediaItem and opens the player on it. The error argument is ignored, and a null media leaves the
 * splash screen as it is.
 */
package app.listeners;

import android.content.Intent;

import app.state.AppState;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.activities.SplashActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class SplashMediaCallback extends Lambda<Unit> implements Function2<Exception, Media, Unit> {
    public final SplashActivity activity;

    public SplashMediaCallback(SplashActivity splashActivity) {
        super(2);
        this.activity = splashActivity;
    }

    @Override
    public Unit invoke(Exception error, Media media) {
        if (media != null) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setMedia(media);
            Intent intent = new Intent(this.activity, PlayerActivity.class);
            intent.putExtra("mediaItem", mediaItem);
            // An empty list rather than null, so the playlist the player copies holds nothing from
            // an earlier screen.
            AppState.mediaItems = new ArrayList<>();
            this.activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
