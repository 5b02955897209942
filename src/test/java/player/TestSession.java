/*
 * Static helpers that start the player as the app does and compare icons. playerIntent fetches a
 * playlist through the app's own API client using AppState.authToken, so a user must be signed in
 * first. It stores the whole list in AppState.mediaItems and puts only the chosen item and the
 * playlist id into the intent. shows decides whether an ImageView displays a given drawable
 * resource.
 */
package player;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;

import app.network.ApiSetup;
import app.state.AppState;

/** A signed-up, signed-in user and the launchers' hand-off, for the player, pastor and paywall tests. */
final class TestSession {
    private TestSession() {
    }


    /** The playlist's items, as the API hands them to the launchers. */
    static ArrayList<MediaItem> playlist(String id) throws Exception {
        // The call runs synchronously on the test thread, and body() is the parsed playlist.
        LayoutItem item = ApiSetup.authApi.getPlaylistDetail(AppState.authToken, id).execute().body();
        return item.getMediaItems();
    }

    /** The intent a playlist row starts the player with (PlaylistClickListener), at item index. */
    static Intent playerIntent(String playlistId, int index) throws Exception {
        ArrayList<MediaItem> items = playlist(playlistId);
        AppState.mediaItems = items;
        // items.get(index) throws for an index past the end of the playlist.
        return new Intent(ApplicationProvider.getApplicationContext(), PlayerActivity.class)
                .putExtra("mediaItem", items.get(index))
                .putExtra("playlistTitle", playlistId);
    }

    static boolean shows(ImageView view, int drawableRes) {
        Drawable expected = ContextCompat.getDrawable(view.getContext(), drawableRes);
        Drawable shown = view.getDrawable();
        // Tinted bitmap drawables no longer share the resource's constant state, so they are
        // compared pixel by pixel.
        if (shown instanceof BitmapDrawable && expected instanceof BitmapDrawable) {
            // A tint (setColorFilter) mutates the drawable, but its bitmap stays the resource's.
            return ((BitmapDrawable) shown).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
        }
        // For other drawables, an identical ConstantState means the same unmutated resource. An
        // empty view counts as not matching.
        return shown != null && shown.getConstantState() == expected.getConstantState();
    }
}
