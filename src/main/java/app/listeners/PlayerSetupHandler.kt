package app.listeners

import android.graphics.Point
import com.google.android.exoplayer2.ExoPlayer
import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.activities.PlayerActivity
import com.pritebex.faithful.models.User
import java.lang.ref.WeakReference
import q.f.a.a.a.f.c
import q.f.a.a.a.f.d
import q.f.a.a.b.i

class PlayerSetupHandler(
    val activity : PlayerActivity,
    val logger   : c,
    val builder  : d
) : (User) -> Unit {

    override fun invoke(user: User) {

        // Setup runs only when the user's _id is not empty.
        if (user._id != "") {
            logger.b("ake", "ENV_KEY_PLACEHOLDER")
            user._id?.let { logger.b("uusid", it) }
            logger.b("pnm", "faithfulplayer")
            logger.b("pve", "1.0.0")

            activity.currentItem?.media?._id        ?.let { builder.b("vid",  it) }
            activity.currentItem?.media?.title      ?.let { builder.b("vtt",  it) }
            // pastorName is sent under two separate keys.
            activity.currentItem?.media?.pastorName ?.let { builder.b("vpd",  it) }
            activity.currentItem?.media?.pastorName ?.let { builder.b("vsr",  it) }

            // The player must be an ExoPlayer; any other player, or none, makes this cast throw.
            activity.subscription = i(
                MainApplication.appContext,
                activity.playerView?.player as ExoPlayer,
                "faithfulplayer",
                logger,
                builder
            )

            // The display size in pixels is passed on as width and height.
            val size = Point()
            activity.windowManager.defaultDisplay.getSize(size)

            activity.subscription?.v?.k = size.x
            activity.subscription?.v?.l = size.y
            // A weak reference does not keep the surface view alive once the activity drops it.
            activity.subscription?.r      = WeakReference(activity.playerView?.videoSurfaceView)
        }
    }
}
