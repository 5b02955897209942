/*
 * Plays a queue of media items from a streaming URL built from each item's public id, in an
 * ExoPlayer screen with controls, a playlist bottom sheet, a pastor info sheet, follow and
 * favorite toggles and sharing. onCreate either loads the pastor's sermons into
 * AppState.mediaItems first or takes AppState.mediaItems as they are. It then calls initViews,
 * which finds the views, builds the player, wires the listeners and binds the playlist. Moving
 * between items goes through playItemAt, which treats each item's order as its index in
 * playlistItems; the ended-state listener, the next and back buttons and the
 * AppState.changeCounter observer all call it. While playing, a one-second runnable refreshes the
 * seek bar and time labels and fills playData, which is recorded on item changes and reported in
 * onDestroy after the player is released.
 */
package com.pritebex.faithful.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pritebex.faithful.R
import com.pritebex.faithful.models.Media
import com.pritebex.faithful.models.MediaItem
import com.pritebex.faithful.models.PlayData
import com.pritebex.faithful.models.PlaylistEntry
import com.pritebex.faithful.models.User

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

import java.util.ArrayList
import java.util.Date
import java.util.Observer

import kotlin.math.min
import kotlin.math.roundToInt

import app.state.AppState
import app.adapters.PlaylistAdapter
import app.listeners.ImageBaseActivity
import app.listeners.IgnoreErrorAction
import app.listeners.ErrorIgnoringCallback
import app.listeners.PlayerFollowClickListener
import app.listeners.MoreSermonsClickListener
import app.listeners.PastorInfoClickListener
import app.listeners.PlayerSeekBarListener
import app.listeners.PlayerSetupHandler
import app.listeners.PlayerUserLoadedCallback
import app.listeners.ShareContentListener
import app.network.PlayHistory
import app.network.FetchMediaListAction
import app.network.AddFavoriteAction
import app.network.RemoveFavoriteAction
import app.network.MediaListCallback
import app.network.FavoritesSyncCallback
import app.network.ApiSetup
import app.analytics.UserProfileSender

import unnamed.NoOpCallback
import unnamed.PastorFollowStateLogger

import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer

/**
 * View fields are filled by initViews and initMoreInfoViews, and methods reach them through safe
 * calls. Fields marked JvmField are exposed as plain fields to Java callers. Where a !! throws,
 * the surrounding catch skips the rest of that block.
 */
class PlayerActivity : ImageBaseActivity() {
    var moreButton: ImageView? = null
    @JvmField var followButton: TextView? = null
    var profileCircle: ImageView? = null
    @JvmField var pastorTextView: TextView? = null
    var profileLayout: ConstraintLayout? = null
    var boldText: TextView? = null
    var lightText: TextView? = null
    var playButton: ImageView? = null
    var backButton: ImageView? = null
    var nextButton: ImageView? = null
    var favoriteButton: ImageView? = null
    var playlistButton: ImageView? = null
    var seekBar: SeekBar? = null
    var startTime: TextView? = null
    var endTime: TextView? = null
    /**
     * One percent of the current item's duration in milliseconds, set when the player becomes
     * ready; for a 120000 ms item it is 1200. It stays 0 until then.
     */
    @JvmField var seekStep: Long = 0
    var controlBackground: ImageView? = null
    @JvmField var moreInfoPastorName: TextView? = null
    @JvmField var moreInfoDescription: TextView? = null
    @JvmField var moreInfoImage: ImageView? = null
    @JvmField var moreInfoTag: TextView? = null
    @JvmField var moreInfoFollow: TextView? = null
    var moreInfoWatchFull: TextView? = null
    /**
     * The item being shown; its order is used as its index into playlistItems when stepping next
     * or back.
     */
    @JvmField var currentItem: MediaItem? = null
    /**
     * The queue that playItemAt indexes into; onCreate sets it from AppState.mediaItems on the
     * normal path.
     */
    @JvmField var playlistItems: ArrayList<MediaItem>? = null
    lateinit var playlistBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var moreVideosBehavior: BottomSheetBehavior<ConstraintLayout>
    var playlistView: ConstraintLayout? = null
    var moreVideosView: ConstraintLayout? = null
    var playlistHeader: TextView? = null
    var playlistTitle: String? = null
    var playlistId: String? = null
    @JvmField var pendingTag: String? = null
    var playlistRecycler: RecyclerView? = null
    var sessionObserver: Observer? = null
    var fadeOutAnimation: Animation? = null
    /**
     * Read from the "isFullSermon" extra; when true, onCreate fetches the pastor's sermons before
     * any view setup.
     */
    var isFullSermon: Boolean? = false
    @JvmField var pastorId = ""
    @JvmField var pastorName = ""
    @JvmField var isFollowing = false
    /**
     * The intended play state, toggled by the play button and taps on the player; onPlayerReady
     * calls play() only when it is true, so a pause survives the player becoming ready again.
     */
    var isPlaying = false
    /**
     * Accumulates the record for the current item. progressUpdater writes its position fields each
     * second and updatePlayData resets its identity fields on item change. It is sent through
     * PlayHistory.recordPlay on next, back, natural end and destroy.
     */
    @JvmField var playData = PlayData()
    /**
     * From the "isDailyVerse" extra; when true, the end of playback opens DailyVerseEndActivity
     * instead of advancing, and running past the queue does not open the playlist end screen.
     */
    var isDailyVerse = false
    @JvmField var playerView: PlayerView? = null
    var playerListener: Player.EventListener? = null
    var muxStats: MuxStatsExoPlayer? = null
    var closeButton: ImageView? = null
    var shareButton: ImageView? = null
    /**
     * Created on the thread that builds the activity, the UI thread, so progressUpdater runs
     * there; onDestroy removes its callbacks before releasing the player.
     */
    private val handler = Handler()
    /**
     * Each run reposts itself, so a single post keeps it ticking every second until onDestroy
     * removes it. Every run needs playerView and its player to be non-null, because the !! calls
     * throw otherwise.
     */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            seekBar?.progress = getProgressPercent()
            // Remaining time is duration minus position; a 120000 ms item at 30000 ms leaves
            // 90000, shown as "01:30".
            val milliRemaining = playerView?.player?.duration!! -
                playerView?.player?.currentPosition!!
            endTime?.text = formatTime(milliRemaining)
            startTime?.text = formatTime(
                playerView?.player?.currentPosition!!
            )
            playData.mediaId = currentItem?.media?._id
            playData.pastorId = currentItem?.media?.pastor?._id
            // duration holds whole seconds watched so far (position / 1000), not the item length;
            // maxDuration below holds the length in seconds.
            playData.duration =
                playerView?.player?.currentPosition!! / 1000
            // When the position is past the reported duration the remaining time is negative, and
            // maxDuration is stored as 0 instead of a length.
            if (milliRemaining >= 0) {
                playData.maxDuration =
                    (playerView?.player?.duration!! / 1000).toInt()
            } else {
                playData.maxDuration = 0
            }
            playData.assetType = currentItem?.media?.mediaType
            // Reposting here is what keeps the chain alive; onDestroy must remove the pending run
            // or it would keep reading the player after release.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds by integer division, dropping
     * leftover milliseconds, and shows hours only when they are non-zero. For 3725000 ms: 3725 s
     * gives 1 hour, 125 s left, then 2 minutes and 5 seconds, so "01:02:05"; 125000 ms gives
     * "02:05".
     */
    fun formatTime(timeInMillis: Long): String {
        val timeInSeconds = timeInMillis / 1000
        val hours: Int
        val minutes: Int
        val seconds: Int
        hours = (timeInSeconds / 3600).toInt()
        var secondsLeft = timeInSeconds - hours * 3600
        minutes = (secondsLeft / 60).toInt()
        secondsLeft = secondsLeft - minutes * 60
        seconds = secondsLeft.toInt()
        // Hours are not capped: %02d only pads, so 100 hours prints as "100:00:00".
        val formattedTime = if (hours != 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        return formattedTime
    }

    /**
     * Adds the durations of all timeline windows before the current one to the position in the
     * current window, converts the sum to whole seconds and divides by the player's duration in
     * seconds, giving a percent for the seek bar. Example with one window: position 30500 ms gives
     * 30 s, and a duration of 120000 ms gives 120 s, so the result is 25.
     */
    fun getProgressPercent(): Int {
        val currentPosition = playerView?.player?.currentPosition!!
        val timeline = playerView?.player?.currentTimeline!!
        // The index is capped at the last window; with an empty timeline the cap is -1 and the
        // loop below adds nothing.
        val windowIndex = min(
            timeline.windowCount - 1, playerView?.player
                ?.currentWindowIndex!!
        )
        var playbackPosition: Long = 0
        val window = Timeline.Window()
        for (i in 0 until windowIndex) {
            timeline.getWindow(i, window)
            playbackPosition = playbackPosition + window.durationMs
        }
        playbackPosition = playbackPosition + currentPosition
        playbackPosition = playbackPosition / 1000
        val total = playerView?.player?.duration!! / 1000
        // With a duration under one second, total is 0. The Double division then gives NaN for a
        // zero position or Infinity otherwise, and toInt turns these into 0 or Int.MAX_VALUE.
        val currentProgress =
            (playbackPosition.toDouble() / total.toDouble() * 100.0).toInt()
        return currentProgress
    }

    /**
     * Builds a fresh SimpleExoPlayer, attaches it to playerView, loads the given URL with autoplay
     * and registers the listener for the ready and ended states. initViews calls it once; later
     * items reuse this player through playItemAt.
     */
    fun setupPlayer(contentUrl: String?) {
        try {
            val player = SimpleExoPlayer.Builder(this).build()
            playerView?.player = player
            // The analytics setup has its own try, so a failure there does not stop the media from
            // loading.
            try {
                val statsPlayerData = CustomerPlayerData()
                val statsVideoData = CustomerVideoData()
                // PlayerSetupHandler receives the current user together with the two newly created
                // player and video data objects.
                AppState.getCurrentUser(PlayerSetupHandler(this, statsPlayerData, statsVideoData))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val url = Uri.parse(contentUrl)
            val hlsSource = com.google.android.exoplayer2.MediaItem.fromUri(url)
            // prepare must follow setMediaItem for loading to start; playWhenReady then starts
            // playback as soon as the player is ready.
            player.setMediaItem(hlsSource)
            player.prepare()
            player.playWhenReady = true // autoplay in this case
            playerListener = object : Player.EventListener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // A state change to READY can happen again for the same item, for example
                    // after buffering, and this branch runs each time.
                    if (playbackState == Player.STATE_READY) {
                        try {
                            onPlayerReady(this@PlayerActivity)
                            handler.postDelayed(
                                progressUpdater,
                                1000
                            )
                            val milliDuration =
                                playerView?.player?.duration!!
                            // One percent of the duration in milliseconds, the same value
                            // onPlayerReady computes.
                            seekStep = milliDuration / 100
                            startTime?.text = formatTime(0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        try {
                            // Set before either branch, so any play record sent afterwards says
                            // the item was watched to the end.
                            playData.playedTillEnd = true
                            // Daily verse playback ends the screen here; the return skips both the
                            // play record and the advance.
                            if (isDailyVerse) {
                                val i =
                                    Intent(this@PlayerActivity, DailyVerseEndActivity::class.java)
                                startActivity(i)
                                finish()
                                return
                            }
                            try {
                                PlayHistory.recordPlay(
                                    playData,
                                    IgnoreErrorAction()
                                )
                                // order + 1 is used directly as the next index into playlistItems;
                                // past the last item, playItemAt handles the end of the queue.
                                playItemAt(currentItem?.order!! + 1)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Kept in playerListener so onDestroy can remove it before releasing the player.
            playerView?.player?.addListener(playerListener!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Finds every view, reads the playlist and daily-verse extras, builds the player for
     * currentItem and wires all listeners, then fills the pastor and title views and binds the
     * playlist. currentItem must already be set. The whole body shares one catch, so an exception
     * at any step leaves every later step undone.
     */
    fun initViews() {
        try {
            playerView = findViewById(R.id.activity_player_videoview)
            closeButton = findViewById(R.id.activity_player_close)
            shareButton = findViewById(R.id.activity_player_share)
            moreButton = findViewById(R.id.activity_player_more)
            followButton = findViewById(R.id.activity_player_follow)
            profileCircle = findViewById(R.id.activity_player_profile_circle)
            pastorTextView = findViewById(R.id.activity_player_pastor_textview)
            profileLayout = findViewById(R.id.activity_player_profile_constraintlayout)
            boldText = findViewById(R.id.activity_player_bold_text)
            lightText = findViewById(R.id.activity_player_light_text)
            playButton = findViewById(R.id.activity_player_play)
            backButton = findViewById(R.id.activity_player_back)
            nextButton = findViewById(R.id.activity_player_next)
            favoriteButton = findViewById(R.id.activity_player_favorite)
            playlistButton = findViewById(R.id.activity_player_playlist)
            seekBar = findViewById(R.id.activity_player_seekbar)
            startTime = findViewById(R.id.activity_player_starttime)
            endTime = findViewById(R.id.activity_player_endtime)
            controlBackground = findViewById(R.id
                .activity_player_control_background_imageview)
            playlistView = findViewById(R.id.playlist_view)
            moreVideosView = findViewById(R.id.more_info_view)
            playlistRecycler = findViewById(R.id.playlist_recyclerview)
            playlistHeader = findViewById(R.id.playlist_view_header)
            val llm = LinearLayoutManager(this)
            llm.orientation = LinearLayoutManager.VERTICAL
            playlistRecycler?.setLayoutManager(llm)
            // Both sheets are made visible and turned into bottom sheets in the collapsed state,
            // then hidden further down; within this class only the playlist button opens one, by
            // half-expanding the playlist sheet.
            playlistView?.visibility = View.VISIBLE
            moreVideosView?.visibility = View.VISIBLE
            playlistBehavior = BottomSheetBehavior.from(
                playlistView!!
            )
            moreVideosBehavior = BottomSheetBehavior.from(
                moreVideosView!!
            )
            playlistBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            moreVideosBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
            playlistId = intent?.getStringExtra("playlistId")
            playlistTitle = intent?.getStringExtra("playlistTitle")
            // The !! throws when the intent carries no extras, and the outer catch then skips the
            // rest of setup.
            isDailyVerse =
                intent?.extras?.getBoolean("isDailyVerse", false)!!
            // Finds the more-info sheet views and asks for the current user, whose handler wires
            // that sheet's buttons.
            initMoreInfoViews()
            val url =
                "https://stream.mux.com/" + currentItem?.media?.publicId + ".m3u8"
            try {
                seekBar?.setOnSeekBarChangeListener(PlayerSeekBarListener(this))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            setupPlayer(url)
            // Setting a listener makes the control background clickable, so it takes taps on its
            // area and does nothing with them.
            controlBackground?.setOnClickListener(NoOpClickListener())
            // The observer jumps to the index carried by AppState's change counter, but only while
            // this screen has window focus, so a change made while another screen is on top does
            // not switch the item here.
            sessionObserver = Observer { obj, _ ->
                try {
                    if (hasWindowFocus()) {
                        val counter = obj as AppState.UserRepository.IntCounter
                        playItemAt(counter.count!!)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Registered on a shared AppState object; onDestroy deletes it so the counter stops
            // calling into this activity.
            AppState.changeCounter.addObserver(sessionObserver!!)
            // Marked as playing to match playWhenReady from setupPlayer, so the button shows the
            // pause icon.
            isPlaying = true
            playButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_pause
                )
            )
            closeButton?.setOnClickListener(ClickListener(ClickListener.CLOSE, this))
            nextButton?.setOnClickListener(ClickListener(ClickListener.NEXT, this))
            backButton?.setOnClickListener(ClickListener(ClickListener.BACK, this))
            shareButton?.setOnClickListener(ClickListener(ClickListener.SHARE, this))
            playerView?.setOnClickListener(ClickListener(ClickListener.PLAYER_CLICK, this))
            playButton?.setOnClickListener(ClickListener(ClickListener.PLAY_BUTTON, this))
            favoriteButton?.setOnClickListener(
                ClickListener(
                    ClickListener.FAVORITE_BUTTON,
                    this
                )
            )
            playlistButton?.setOnClickListener(
                ClickListener(
                    ClickListener.LIST_VIEW_BUTTON,
                    this
                )
            )
            updateFavoriteIcon()
            // The !! calls require a pastor with both an id and a name; without them setup stops
            // here.
            pastorId = currentItem?.media?.pastor?._id!!
            pastorName = currentItem?.media?.pastor?.name!!
            // When the user arrives, the follow button is styled and the user id is stored in
            // playData so later play records carry it.
            AppState.getCurrentUser { user: User ->
                // A user with no followed list follows no one.
                isFollowing = user.pastorsFollowed?.contains(pastorId) == true
                setFollowState(this@PlayerActivity, followButton, isFollowing)
                playData.userId = user._id
            }
            profileLayout?.setOnClickListener(ClickListener(ClickListener.PROFILE_VIEW, this))
            followButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The user is fetched again on each tap, so the toggle follows the user's
                    // current followed list rather than the isFollowing value from setup.
                    AppState.getCurrentUser(
                        object : Function1<User, Unit> {
                            override fun invoke(user: User) {
                                isFollowing = user.pastorsFollowed?.contains(pastorId)!!
                                // Both directions edit the list in place, restyle the button at
                                // once and then save the user; PastorFollowStateLogger gets 0 for
                                // a follow and 1 for an unfollow.
                                if (!isFollowing) {
                                    user.pastorsFollowed?.add(pastorId)
                                    setFollowState(this@PlayerActivity, followButton, true)
                                    user.save(PastorFollowStateLogger(0, this@PlayerActivity))
                                } else {
                                    user.pastorsFollowed?.remove(pastorId)
                                    setFollowState(this@PlayerActivity, followButton, false)
                                    user.save(PastorFollowStateLogger(1, this@PlayerActivity))
                                }
                            }
                        })
                }
            })
            // Hidden after being collapsed above, so both sheets start off screen.
            playlistBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            moreVideosBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            loadCroppedImage(
                this,
                profileCircle,
                currentItem?.media?.pastor?.imageUrl
            )
            pastorTextView?.text = currentItem?.media?.pastorName
            playData.pastorName = currentItem?.media?.pastorName
            playData.title = currentItem?.media?.title
            // Scrolling movement lets long titles and descriptions scroll inside their text views.
            boldText?.movementMethod = ScrollingMovementMethod()
            lightText?.movementMethod = ScrollingMovementMethod()
            // Clips show only their description, in the bold view; other types show the title in
            // bold and the description in the light view.
            if (currentItem?.media?.mediaType!! == "clips") {
                lightText?.visibility = View.GONE
                boldText?.setText(currentItem?.media?.desc)
            } else {
                boldText?.text = currentItem?.media?.title
                lightText?.text = currentItem?.media?.desc
            }
            // playlist_started is sent only when the queue holds at least one item.
            if (playlistItems != null && playlistItems!!.size > 0) {
                val pairs: MutableMap<String?, Any?> =
                    mutableMapOf()
                pairs.put("date", Date())
                pairs.put("playlistId", playlistId)
                pairs.put("title", playlistTitle)
                pairs.put("playlistMediatype", currentItem?.media?.mediaType)
                pairs.put("location", AppState.currentTab)
                try {
                    AppState.getCurrentUser(
                        UserProfileSender(pairs, "playlist_started")
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // bindPlaylist builds the adapter from the queue and this item's order and asset id;
            // the !! needs currentItem to be set.
            bindPlaylist(currentItem!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * One listener class serves every button: the action code picks the branch, and each branch
     * casts the object to PlayerActivity, so it must be the activity.
     */
    private class ClickListener(
        private val action: Int,
        private val `object`: Any
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                // PLAYER_CLICK here and PLAY_BUTTON below both toggle between pausePlayback and
                // resumePlayback based on isPlaying.
                PLAYER_CLICK -> if ((`object` as PlayerActivity).isPlaying) {
                    pausePlayback(`object`)
                } else {
                    resumePlayback(`object`)
                }
                LIST_VIEW_BUTTON -> (`object` as PlayerActivity).playlistBehavior
                    .state = BottomSheetBehavior.STATE_HALF_EXPANDED
                // CLOSE sends playlist_exited only when a queue was set, then finishes the
                // activity, which leads to onDestroy's play record and video_viewed event.
                CLOSE -> {
                    if ((`object` as PlayerActivity).playlistItems != null) {
                        val pairs: MutableMap<String?, Any?> =
                            mutableMapOf()
                        pairs.put("date", Date())
                        pairs.put("playlistId", `object`.playlistId)
                        pairs.put("title", `object`.playlistTitle)
                        pairs.put("playlistMediatype", `object`.currentItem?.media?.mediaType)
                        pairs.put("location", AppState.currentTab)
                        try {
                            AppState.getCurrentUser(
                                UserProfileSender(pairs, "playlist_exited")
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    `object`.finish()
                }
                // BACK records the current play first, then steps to the previous order clamped at
                // 0: an item with order 0 gives -1, so the first item is loaded again.
                BACK -> try {
                    PlayHistory.recordPlay(
                        (`object` as PlayerActivity).playData,
                        IgnoreErrorAction()
                    )
                    val index = `object`.currentItem!!.order!! - 1
                    `object`.playItemAt(if (index < 0) 0 else index)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // NEXT records the play with ErrorIgnoringCallback and asks for order + 1; past
                // the end, playItemAt closes the queue.
                NEXT -> (`object` as PlayerActivity).let { obj ->
                    try {
                        PlayHistory.recordPlay(
                            obj.playData,
                            ErrorIgnoringCallback()
                        )
                        obj.playItemAt(
                            obj.currentItem!!.order!! + 1
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // SHARE builds a Branch link whose Android and iOS deep-link paths and canonical
                // id are all "media/" plus the media id, titled with the media title;
                // generateShortUrl passes the result to ShareContentListener.
                SHARE -> {
                    val activity = `object` as PlayerActivity
                    val linkProperties = LinkProperties()
                    linkProperties.addControlParameter(
                        "\$deeplink_path",
                        "media/" + activity.currentItem?.media?._id
                    )
                    linkProperties.addControlParameter(
                        "\$ios_deeplink_path",
                        "media/" + activity.currentItem?.media?._id
                    )
                    val share = BranchUniversalObject()
                    share.setCanonicalIdentifier("media/" + activity.currentItem?.media?._id)
                    // The !! throws here when the media has no title, before any link is
                    // generated.
                    share.setTitle(activity.currentItem?.media?.title!!)
                    val listener: ShareContentListener =
                        ShareContentListener(activity)
                    share.generateShortUrl(
                        activity,
                        linkProperties,
                        listener
                    )
                }
                PLAY_BUTTON -> (`object` as PlayerActivity).let { obj ->
                    try {
                        if (!obj.isPlaying) {
                            resumePlayback(obj)
                        } else {
                            pausePlayback(obj)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The current favorites list decides the direction. When a user is loaded and the
                // id is absent, the icon turns selected and pink and an add is requested. In every
                // other case, including no user or no list, the icon turns inactive and a remove
                // is requested. The icon changes before either request is made.
                FAVORITE_BUTTON -> {
                    val user: User? = AppState.currentUser
                    val activity = `object` as PlayerActivity
                    if ((user != null && user.favorites != null
                                && !user.favorites!!
                            .contains(activity.currentItem?.media?._id))
                    ) {
                        activity.favoriteButton?.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_fav_selected
                            )
                        )
                        activity.favoriteButton?.setColorFilter(
                            ContextCompat.getColor(
                                activity, R
                                    .color.red_pink
                            )
                        )
                        val media: Media = activity.currentItem?.media!!
                        AppState.getCurrentUser(
                            AddFavoriteAction(
                                media, NoOpCallback.favoriteAdded
                            )
                        )
                    } else {
                        activity.favoriteButton?.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity, R.drawable.ic_fav_inactive
                            )
                        )
                        val media: Media = activity.currentItem?.media!!
                        AppState.getCurrentUser(
                            RemoveFavoriteAction(
                                media, NoOpCallback.favoriteRemoved
                            )
                        )
                    }
                }
                // Opens the pastor page with the current item and pauses playback so it does not
                // continue behind the new screen.
                PROFILE_VIEW -> {
                    val intent = Intent(v.context, PastorPageActivity::class.java)
                    intent.putExtra("mediaItem", (`object` as PlayerActivity).currentItem)
                    v.context.startActivity(intent)
                    pausePlayback(`object`)
                }
            }
        }

        /**
         * Action codes passed to the constructor, one per button.
         */
        companion object {
            var PLAYER_CLICK = 6
            var FAVORITE_BUTTON = 8
            var PROFILE_VIEW = 1
            var LIST_VIEW_BUTTON = 0
            var CLOSE = 2
            var NEXT = 3
            var BACK = 4
            var SHARE = 5
            var PLAY_BUTTON = 7
        }
    }

    /**
     * A click target that does nothing; it is attached to the control background in initViews.
     */
    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing
        }
    }


    /**
     * Finds the more-info sheet views, then asks for the current user; UserLoadedHandler wires the
     * sheet's buttons once the user is available.
     */
    @SuppressLint("ResourceAsColor")
    fun initMoreInfoViews() {
        moreInfoPastorName =
            findViewById(R.id.more_info_pastorname_textview)
        moreInfoDescription =
            findViewById(R.id.more_info_description_textview)
        moreInfoImage = findViewById(R.id.more_info_main_imageview)
        moreInfoTag = findViewById(R.id.more_info_tag_textview)
        moreInfoFollow = findViewById(R.id.more_info_follow_textview)
        moreInfoWatchFull = findViewById(R.id.more_info_watch_full_sermon)
        AppState.getCurrentUser(UserLoadedHandler(this))
    }

    /**
     * Replaces AppState.mediaItems with a new list built from the fetched media, giving each item
     * an order equal to its position from 0, which next and back rely on. The error argument is
     * not checked, and a null list leaves AppState.mediaItems empty. The wrapped callback runs on
     * both the success and the failure path, so initialization goes on.
     */
    class PastorMediaCallback(
        private val callback: Function0<Unit>,
    ) :
        Function2<Exception?, java.util.ArrayList<Media>?, Unit> {
        override fun invoke(p1: Exception?, medias: java.util.ArrayList<Media>?) {
            try {
                AppState.mediaItems = ArrayList()
                var i = 0
                if (medias != null) {
                    for (media in medias) {
                        val item = MediaItem()
                        item.media = media
                        item.order = i++
                        AppState.mediaItems.add(item)
                    }
                }
                callback.invoke()
            } catch (ex: Exception) {
                ex.printStackTrace()
                callback.invoke()
            }
        }

    }

    /**
     * Wires the more button and the sheet's follow button to listeners that hold this handler and
     * the loaded user, and shows the watch-full-sermon link only for clips.
     */
    class UserLoadedHandler(@JvmField val activity: PlayerActivity) :
        Function1<User, Unit> {
        override fun invoke(user: User) {
            activity.moreButton?.setOnClickListener(PastorInfoClickListener(this, user))
            activity.moreInfoFollow?.setOnClickListener(
                PlayerFollowClickListener(
                    this,
                    user
                )
            )
            // The !! requires a media type; the watch-full link is shown for "clips" and removed
            // from layout for any other type.
            if (activity.currentItem?.media?.mediaType!!
                == "clips"
            ) {
                activity.moreInfoWatchFull?.visibility = View.VISIBLE
            } else {
                activity.moreInfoWatchFull?.visibility = View.GONE
            }
            activity.moreInfoWatchFull?.setOnClickListener(MoreSermonsClickListener(this))
        }
    }

    /**
     * Passed to the final play record in onDestroy; whatever argument it gets, it notifies
     * AppState.playNotifier with true.
     */
    private class ErrorHandler : Function1<Exception?, Unit> {
        override fun invoke(ex: Exception?) {
            try {
                AppState.playNotifier.notifyChanged(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Locks the screen to portrait, reads the item to play and picks a path. Full sermons fetch
     * the pastor's sermons first and run initialization on the UI thread afterwards; other items
     * take AppState.mediaItems as the queue and initialize at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        try {
            // The cast needs a MediaItem extra under "mediaItem"; without one the catch leaves the
            // screen showing only its layout.
            currentItem = intent?.extras?.get("mediaItem") as MediaItem
            isFullSermon = intent?.extras
                ?.getBoolean("isFullSermon", false)!!
            if (isFullSermon == true) {
                fetchPastorMedia({
                    // Posted to the UI thread because initialization touches views.
                    runOnUiThread(app.listeners.PlayerInitRunnable(this@PlayerActivity))
                })
            } else {
                playlistItems = AppState.mediaItems
                initViews()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs initViews on the given activity.
     */
    private class PlayerInitRunnable(private val activity: PlayerActivity) : Runnable {
        override fun run() {
            activity.initViews()
        }
    }

    /**
     * Takes the current item's pastor id, sets up the API services if needed and enqueues the
     * pastor-sermons request, with PastorMediaCallback wrapped in a MediaListCallback.
     */
    fun fetchPastorMedia(callback: Function0<Unit>) {
        val mediaPastorId = currentItem?.media?.pastor?._id!!
        val cb = PastorMediaCallback(callback)
        val api = try {
            // Services are set up lazily on first use; if that throws, the catch still falls back
            // to whatever authApi holds.
            if (ApiSetup.authApi == null) {
                ApiSetup.initServices()
            }
            ApiSetup.authApi
        } catch (ex: Exception) {
            ex.printStackTrace()
            ApiSetup.authApi
        }
        try {
            api?.getPastorSermons(AppState.authToken, mediaPastorId)
                ?.enqueue(
                    MediaListCallback(
                        cb
                    )
                )
        } catch (ex: Exception) {
            // If building or enqueuing the request throws, the callback runs with that exception
            // and no list, so AppState.mediaItems becomes empty and initialization still goes
            // ahead.
            cb.invoke(ex, null)
        }
    }

    /**
     * Stops the progress runnable and drops the counter observer first, then stops, detaches and
     * releases the player, and only then reports the view and records the play; super.onDestroy
     * runs in finally whatever fails.
     */
    override fun onDestroy() {
        try {
            // Removed before the release below, so a pending tick cannot read the released player.
            handler.removeCallbacks(progressUpdater)
            AppState.changeCounter.deleteObserver(sessionObserver)
            playerView?.player?.stop()
            playerView?.player?.removeListener(playerListener!!)
            playerView?.player?.release()
            muxStats?.release()
            val pairs: MutableMap<String?, Any?> =
                mutableMapOf()
            pairs.put("date", Date())
            pairs.put("contentId", playData.mediaId)
            pairs.put("title", playData.title)
            pairs.put("contentType", playData.assetType)
            pairs.put("playlistTitle", playlistTitle)
            pairs.put("pastorName", pastorName)
            pairs.put("pastorID", pastorId)
            pairs.put("playlistId", playlistId)
            if (currentItem?.media?.tags != null) {
                // Tags are sent as one comma-joined string under "topic".
                pairs.put("topic", currentItem?.media?.tags?.joinToString(","))
            }
            try {
                // percentComplete is seconds watched over length in seconds: 45 of 180 gives 25.
                // With maxDuration 0 and nothing watched, 0/0 is NaN and roundToInt throws,
                // skipping both the event and the play record. With a positive watch time over 0
                // the result is Infinity, which roundToInt turns into Int.MAX_VALUE.
                val decimalPercent: Double =
                    (playData.duration.toDouble() / playData.maxDuration) * 100.0
                pairs.put("percentComplete", decimalPercent.roundToInt())
                pairs.put("watchTime", playData.duration)
                pairs.put("location", AppState.currentTab)
                try {
                    AppState.getCurrentUser(
                        UserProfileSender(pairs, "video_viewed")
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Recorded after the event, whose own catch keeps a failed submission from
                // stopping this record.
                PlayHistory.recordPlay(playData, ErrorHandler())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }

    /**
     * Resets the identity fields for a newly chosen item and clears playedTillEnd; the position
     * and length fields are left for progressUpdater to overwrite.
     */
    fun updatePlayData() {
        try {
            playData.assetType = currentItem?.media?.mediaType
            playData.playedTillEnd = false
            playData.title = currentItem?.media?.title
            playData.pastorName = currentItem?.media?.pastorName
            playData.mediaId = currentItem?.media?._id
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Creates a new adapter on every call, with an entry built from the item's order and asset id
     * and a copy of playlistItems, and sets it on the recycler. If a !! throws, the previous
     * adapter stays in place.
     */
    fun bindPlaylist(item: MediaItem) {
        try {
            playlistHeader?.text = playlistTitle
            val adapter = PlaylistAdapter()
            adapter.playlist = PlaylistEntry(
                item.order!!,
                item.media?.assetId!!
            )
            adapter.items = ArrayList()
            (adapter.items)!!.addAll(playlistItems!!)
            playlistRecycler?.setAdapter(adapter)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Switches to the item at the given index in playlistItems. For an index inside the queue it
     * updates the current item, the pastor fields, the favorite icon and the user-dependent state.
     * It then loads the new stream, or for paid items opens the paywall when AppState.syncEnabled
     * is false. An index at or past the end closes the queue.
     */
    fun playItemAt(index: Int) {
        try {
            // A negative index also passes this check, and get then throws into the outer catch;
            // BACK clamps its index at 0 before calling.
            if (playlistItems?.size!! > index) {
                currentItem = playlistItems?.get(index)
                pastorId = currentItem?.media?.pastor?._id!!
                pastorName = currentItem?.media?.pastor?.name!!
                updateFavoriteIcon()
                try {
                    // PlayerUserLoadedCallback receives this activity once the current user is
                    // available.
                    AppState.getCurrentUser(PlayerUserLoadedCallback(this))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                // Past the end, daily verse playback stays where it is. Otherwise a non-empty
                // queue sends playlist_completed, and the playlist end screen replaces this one.
                if (!isDailyVerse) {
                    if (playlistItems?.size!! > 0) {
                        val pairs: MutableMap<String?, Any?> =
                            mutableMapOf()
                        pairs.put("date", Date())
                        pairs.put("playlistId", playlistId)
                        pairs.put("title", playlistTitle)
                        pairs.put("playlistMediatype", currentItem?.media?.mediaType)
                        try {
                            AppState.getCurrentUser(
                                UserProfileSender(pairs, "playlist_completed")
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    val i = Intent(this, PlaylistEndingActivity::class.java)
                    startActivity(i)
                    this@PlayerActivity.finish()
                }
                return
            }
            // Paid content only plays when the session allows it
            val canPlay =
                if (currentItem?.media?.isPaid!!) AppState.syncEnabled else true
            // When the paywall opens instead, currentItem and the pastor fields have already moved
            // to the new item while the player keeps its old stream.
            if (canPlay) {
                loadCroppedImage(
                    this,
                    profileCircle,
                    currentItem?.media?.pastor?.imageUrl
                )
                pastorTextView?.text = currentItem?.media?.pastorName
                if (currentItem?.media?.mediaType!! == "clips") {
                    lightText?.visibility = View.GONE
                    boldText?.setText(currentItem?.media?.desc)
                } else {
                    boldText?.text = currentItem?.media?.title
                    lightText?.text = currentItem?.media?.desc
                }
                val url =
                    "https://stream.mux.com/" + currentItem?.media?.publicId + ".m3u8"
                updatePlayData()
                bindPlaylist(currentItem!!)
                // Only the media item is replaced on the existing player, which is not rebuilt.
                playerView?.player?.setMediaItem(
                    com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(url))
                )
            } else {
                val i = Intent(this, PaywallActivityNew::class.java)
                startActivity(i)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a result handler that tints the button pink and picks the selected or inactive icon
     * from AppState.currentUser's favorites. The handler is wrapped in FavoritesSyncCallback and
     * requested through FetchMediaListAction for the current user. If starting the request throws,
     * the callback is called directly with the exception and no list.
     */
    fun updateFavoriteIcon() {
        try {
            val onResult: Function0<Unit> = object : Function0<Unit> {
                override fun invoke() {
                    favoriteButton?.setColorFilter(
                        ContextCompat.getColor(
                            this@PlayerActivity, R
                                .color.red_pink
                        )
                    )
                    val user: User? = AppState.currentUser
                    // A missing user or favorites list counts as not favorited.
                    if ((user != null && user.favorites != null
                                && user.favorites!!
                            .contains(currentItem?.media?._id))
                    ) {
                        favoriteButton?.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@PlayerActivity,
                                R.drawable.ic_fav_selected
                            )
                        )
                    } else {
                        favoriteButton?.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@PlayerActivity,
                                R.drawable.ic_fav_inactive
                            )
                        )
                    }
                }
            }
            // The cast only changes the static type; FavoritesSyncCallback must really accept an
            // exception and a media list.
            val syncCallback: Function2<Exception?, ArrayList<Media>?, Unit> =
                FavoritesSyncCallback(
                    onResult
                ) as Function2<Exception?, ArrayList<Media>?, Unit>
            try {
                AppState.getCurrentUser(
                    FetchMediaListAction(
                        syncCallback
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                syncCallback.invoke(ex, null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
        /**
         * Applies one of two fixed looks to a follow button: a gray-bordered "Following" label or
         * a pink-bordered "Follow" label. A null target is skipped by the safe calls.
         */
        @JvmStatic
        fun setFollowState(activity: PlayerActivity, target: TextView?, following: Boolean) {
            try {
                if (following) {
                    target?.background =
                        ContextCompat.getDrawable(activity, R.drawable.rounded_white_gray_border)
                    target?.setTextColor(
                        ContextCompat.getColor(
                            activity, R
                                .color.label_tertiary_60
                        )
                    )
                    target?.text = "Following"
                } else {
                    target?.background =
                        ContextCompat.getDrawable(activity, R.drawable.rounded_white_pink_border)
                    target?.setTextColor(
                        ContextCompat.getColor(
                            activity, R
                                .color.red_pink
                        )
                    )
                    target?.text = "Follow"
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Starts the progress updates and resumes playback if it was playing
        fun onPlayerReady(activity: PlayerActivity) {
            // seekStep becomes one percent of the duration in milliseconds, and the start label
            // resets to "00:00".
            try {
                activity.handler.postDelayed(activity.progressUpdater, 1000)
                activity.seekStep = activity.playerView?.player?.duration!! / 100
                activity.startTime?.text = activity.formatTime(0)
                if (activity.isPlaying) {
                    activity.playerView?.player?.play()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Clears isPlaying and shows the play icon. It cancels any running fade on the close, more
         * and share buttons and detaches the fade listener, so those buttons stay visible while
         * paused. Then it pauses the player.
         */
        fun pausePlayback(`object`: PlayerActivity) {
            try {
                `object`.isPlaying = false
                `object`.playButton?.setImageDrawable(
                    ContextCompat.getDrawable(
                        `object`,
                        R.drawable.ic_play
                    )
                )
                `object`.closeButton?.clearAnimation()
                `object`.moreButton?.clearAnimation()
                `object`.shareButton?.clearAnimation()
                `object`.fadeOutAnimation?.setAnimationListener(null)
                `object`.closeButton?.visibility = View.VISIBLE
                `object`.moreButton?.visibility = View.VISIBLE
                `object`.shareButton?.visibility = View.VISIBLE
                `object`.playerView?.player?.pause()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Sets isPlaying, shows the pause icon and starts the player; the overlay buttons keep
         * whatever visibility the pause left them with.
         */
        fun resumePlayback(`object`: PlayerActivity) {
            try {
                `object`.isPlaying = true
                `object`.playButton?.setImageDrawable(
                    ContextCompat.getDrawable(
                        `object`,
                        R.drawable.ic_pause
                    )
                )
                `object`.playerView?.player?.play()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
