/*
 * Reads the player through the activity's playerView on every change, so it seeks whichever player
 * the view holds at that moment. It does nothing while there is no view or no player.
 */
package app.listeners;

import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pritebex.faithful.activities.PlayerActivity;

/**
 * The player's seek bar. Its progress is a percentage of the media, so a drag seeks to progress
 * times seekStep (one percent of the duration in ms). Progress set by the player's own updater is
 * not a user change and does not seek.
 */
public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        PlayerView playerView = this.activity.playerView;
        Player player = playerView != null ? playerView.getPlayer() : null;
        if (player != null) {
            // Example: for a 200000 ms item seekStep is 2000, so progress 25 seeks to 50000 ms.
            player.seekTo(progress * this.activity.seekStep);
        }
    }

    /**
     * A touch's start and end need no handling, because every progress change during the drag
     * already seeks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
