/*
 * Callback that receives the signed-in User and attaches Mux video analytics to the player
 * activity. For a user with a non-empty id, it fills the player data with the viewer id and fixed
 * player name and version, and copies the current media's id, title and pastor name into the video
 * data. It then builds a MuxStatsExoPlayer around the activity's player and stores it on the
 * activity. The screen size and video surface are set afterwards on that stored monitor. The
 * activity's playerView must already hold an ExoPlayer, or the cast fails.
 */
package app.listeners

import android.graphics.Point
import com.google.android.exoplayer2.ExoPlayer
import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.activities.PlayerActivity
import com.pritebex.faithful.models.User
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer

class PlayerSetupHandler(
    val activity : PlayerActivity,
    val playerData : CustomerPlayerData,
    val videoData  : CustomerVideoData
) : (User) -> Unit {

    override fun invoke(user: User) {

        // Users with an empty id are skipped entirely, so no monitor is created for them.
        if (user._id != "") {
            playerData.setEnvironmentKey("ENV_KEY_PLACEHOLDER")
            user._id?.let { playerData.setViewerUserId(it) }
            playerData.setPlayerName("faithfulplayer")
            playerData.setPlayerVersion("1.0.0")

            // Each media field is copied only when present; missing ones are left unset in the
            // video data.
            activity.currentItem?.media?._id        ?.let { videoData.setVideoId(it) }
            activity.currentItem?.media?.title      ?.let { videoData.setVideoTitle(it) }
            // pastorName is sent as both the producer and the series.
            activity.currentItem?.media?.pastorName ?.let { videoData.setVideoProducer(it) }
            activity.currentItem?.media?.pastorName ?.let { videoData.setVideoSeries(it) }

            activity.muxStats = MuxStatsExoPlayer(
                MainApplication.appContext,
                activity.playerView?.player as ExoPlayer,
                "faithfulplayer",
                playerData,
                videoData
            )

            // Reads the display size in pixels into a Point, which the monitor receives as width
            // and height.
            val size = Point()
            activity.windowManager.defaultDisplay.getSize(size)

            activity.muxStats?.setScreenSize(size.x, size.y)
            activity.muxStats?.setPlayerView(activity.playerView?.videoSurfaceView)
        }
    }
}
