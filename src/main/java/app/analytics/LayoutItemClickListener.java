/*
 * Routes a tap on a layout item to one of three screens. With access, a daily-verse item opens
 * DailyVerseOpenActivity with the verse text, reference, media item and playlist title as extras,
 * and any other item opens PlayerActivity with the media item and title. Both access paths store
 * the playlist in the shared AppState.mediaItems before starting the activity, so the new screen
 * reads the list from there rather than from the intent. Without access the paywall opens with no
 * extras.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.DailyVerseOpenActivity;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;

import app.state.AppState;

import kotlin.jvm.internal.Intrinsics;

// Opens the daily verse screen or the player for users with access, otherwise the paywall.
public final class LayoutItemClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built; onClick only reads it and does not re-check access at tap
     * time.
     */
    public final boolean $hasAccess;
    public final LayoutItem $layoutItem;
    public final MediaItem $mediaItem;
    /**
     * A raw list that goes to AppState.mediaItems on either access path; it is never put into an
     * intent.
     */
    public final ArrayList $playlist;

    public LayoutItemClickListener(boolean hasAccess, LayoutItem layoutItem, MediaItem mediaItem, ArrayList playlist) {
        this.$hasAccess = hasAccess;
        this.$layoutItem = layoutItem;
        this.$mediaItem = mediaItem;
        this.$playlist = playlist;
    }

    @Override
    public final void onClick(View v) {
        if (this.$hasAccess) {
            // areEqual against Boolean.TRUE treats a null isDailyVerse the same as false, so such
            // items fall through to the player branch.
            if (Intrinsics.areEqual(this.$layoutItem.isDailyVerse(), Boolean.TRUE)) {
                Intrinsics.checkNotNullExpressionValue(v, "v");
                Context context = v.getContext();
                Intent intent = new Intent(context, DailyVerseOpenActivity.class);
                intent.putExtra("scriptureText", this.$layoutItem.getScriptureText());
                intent.putExtra("scriptureRef", this.$layoutItem.getScriptureReference());
                intent.putExtra("mediaItem", this.$mediaItem);
                intent.putExtra("playlistTitle", this.$layoutItem.getTitle());
                AppState.UserRepository userRepository = AppState.UserRepository;
                // Stored before startActivity so the list is already in place when the opened
                // screen starts.
                AppState.mediaItems = this.$playlist;
                v.getContext().startActivity(intent);
                return;
            }
            Intrinsics.checkNotNullExpressionValue(v, "v");
            Context context2 = v.getContext();
            Intent intent2 = new Intent(context2, PlayerActivity.class);
            intent2.putExtra("mediaItem", this.$mediaItem);
            intent2.putExtra("playlistTitle", this.$layoutItem.getTitle());
            AppState.UserRepository userRepository2 = AppState.UserRepository;
            AppState.mediaItems = this.$playlist;
            v.getContext().startActivity(intent2);
            return;
        }
        // No extras are sent, so the paywall looks the same whatever item was tapped.
        Intrinsics.checkNotNullExpressionValue(v, "v");
        Context context3 = v.getContext();
        Intent intent3 = new Intent(context3, PaywallActivityNew.class);
        v.getContext().startActivity(intent3);
    }
}
