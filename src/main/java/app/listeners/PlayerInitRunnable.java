package app.listeners;

import app.state.AppState;
import com.pritebex.faithful.activities.PlayerActivity;

/**
 * Copies AppState.mediaItems into the player first, so initViews runs with that list in
 * place.
 */
public final class PlayerInitRunnable implements Runnable {
    public final PlayerActivity holder;

    public PlayerInitRunnable(PlayerActivity callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        this.holder.playlistItems = AppState.mediaItems;
        this.holder.initViews();
    }
}
