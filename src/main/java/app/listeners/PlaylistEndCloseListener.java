/*
 * Click handler that finishes the playlist-ending activity it was built with, closing that screen;
 * the clicked view is not used.
 */
package app.listeners;

import android.view.View;

import com.pritebex.faithful.activities.PlaylistEndingActivity;

public final class PlaylistEndCloseListener implements View.OnClickListener {
    public final PlaylistEndingActivity activity;

    public PlaylistEndCloseListener(PlaylistEndingActivity playlistEndingActivity) {
        this.activity = playlistEndingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
