/*
 * Callback for a pastor fetched from the splash screen. It opens the pastor page, passing the
 * pastor inside a MediaItem that wraps a new Media whose pastor and pastor name are set. The error
 * argument is ignored, and a null pastor does nothing. Any exception while building or starting
 * the intent is printed and swallowed, leaving the splash screen in place.
 */
package app.listeners;

import android.content.Intent;

import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.activities.SplashActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SplashPastorCallback extends Lambda<Unit> implements Function2<Exception, Pastor, Unit> {
    public final SplashActivity activity;

    public SplashPastorCallback(SplashActivity splashActivity) {
        super(2);
        this.activity = splashActivity;
    }

    @Override
    public Unit invoke(Exception error, Pastor pastor) {
        if (pastor != null) {
            try {
                Intent intent = new Intent(this.activity, PastorPageActivity.class);
                MediaItem mediaItem = new MediaItem();
                // The pastor page reads a mediaItem extra, so the pastor travels inside a Media
                // that is otherwise empty.
                mediaItem.setMedia(new Media());
                Media media = mediaItem.getMedia();
                // Both checks re-read the media just set, and both fields are filled from the same
                // pastor.
                if (media != null) {
                    media.setPastor(pastor);
                }
                Media media2 = mediaItem.getMedia();
                if (media2 != null) {
                    media2.setPastorName(pastor.getName());
                }
                intent.putExtra("mediaItem", mediaItem);
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
