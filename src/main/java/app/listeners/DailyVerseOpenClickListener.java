/*
 * Click handler on the daily-verse screen that opens the player on that verse's media item and
 * then closes the verse screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.state.AppState;
import com.pritebex.faithful.activities.DailyVerseOpenActivity;
import com.pritebex.faithful.activities.PlayerActivity;

public final class DailyVerseOpenClickListener implements View.OnClickListener {
    public final DailyVerseOpenActivity activity;

    public DailyVerseOpenClickListener(DailyVerseOpenActivity dailyVerseOpenActivity) {
        this.activity = dailyVerseOpenActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.activity, PlayerActivity.class);
            intent.putExtra("isDailyVerse", true);
            intent.putExtra("mediaItem", this.activity.mediaItem);
            intent.putExtra("playlistTitle", this.activity.playlistTitle);
            // The player copies AppState.mediaItems into its playlist, so clearing it here keeps a
            // list from an earlier screen out of the single verse.
            AppState.mediaItems = null;
            this.activity.startActivity(intent);
            // Finishing after startActivity removes the verse screen from the back stack. If
            // anything before it throws, the error is only printed and the screen stays open.
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
