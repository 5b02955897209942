package app.listeners;

import app.state.AppState;
import com.pritebex.faithful.activities.PlayerActivity;

/**
 * Copies AppState.playlistItems into the player first, so runInitViews runs with that list in
 * place.
 */
public final class PlayerInitRunnable implements Runnable {
    public final PlayerInitCallback holder;

    public PlayerInitRunnable(PlayerInitCallback callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        AppState.UserRepository unused = AppState.userRepository;
        this.holder.playerActivity.playlistItems = AppState.playlistItems;
        PlayerActivity.runInitViews(this.holder.playerActivity);
    }
}
