package app.listeners;

import app.state.AppState;
import com.pritebex.faithful.activities.PlayerActivity;

/**
 * Copies AppState.mediaItems into the player first, so initViews runs with that list in
 * place.
 */
public final class PlayerInitRunnable implements Runnable {
    public final PlayerActivity activity;

    public PlayerInitRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.playlistItems = AppState.mediaItems;
        this.activity.initViews();
    }
}
