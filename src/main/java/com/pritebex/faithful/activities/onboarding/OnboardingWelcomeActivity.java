/*
 * Runs the welcome screen, where an ExoPlayer built in onCreate plays a looping splash video from
 * the app's assets in a PlayerView. The continue button gets WelcomeClickListener(0), and the
 * sign-in button is hidden while still getting WelcomeClickListener(1). The view is the only
 * holder of the player, so onDestroy reads it back from the view to release it; creation and
 * release stay paired through that view.
 */
package com.pritebex.faithful.activities.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pritebex.faithful.R;

import app.listeners.ImageBaseActivity;

import unnamed.WelcomeClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Introduces users to the app and starts onboarding.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingWelcomeActivity.
 */
public final class OnboardingWelcomeActivity extends ImageBaseActivity {
    public PlayerView playerView;
    public Button continueButton;
    public Button signInButton;

    /**
     * Event handler for creating this activity.
     * Creates the layout for activity_onboarding_welcome, binds the PlayerView and
     * Buttons to this activity and starts the splash video.
     *
     * 
     * @param bundle A mapping from String keys to various Parcelable values.
     * @see SimpleExoPlayer.Builder
     * @see MediaItem.Builder
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_welcome);
        try {
            this.continueButton = (Button) this.findViewById(R.id.onboarding_welcome_continue_button);
            this.signInButton = (Button) this.findViewById(R.id.onboarding_welcome_signin_button);
            this.playerView = (PlayerView) this.findViewById(R.id.onboarding_welcome_videoview);
            SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this);
            SimpleExoPlayer player = playerBuilder.build();
            Intrinsics.checkNotNullExpressionValue(player, "SimpleExoPlayer.Builder(\u2026erActivity@ this).build()");

            PlayerView playerView = this.playerView;
            if( playerView != null ) {
                playerView.setPlayer(player);
            }
            String urlString = "/android_asset/faithfulsplash.mp4";
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(urlString));
            MediaItem mediaItem = builder.build();
            Intrinsics.checkNotNullExpressionValue(mediaItem, "MediaItem.fromUri(path)");

            // The player is read back from the view for each step, and the order matters: the
            // media item is set and looped before prepare loads it and play starts playback.
            if( playerView != null ) {
                Player p = playerView.getPlayer();
                if( p != null ) p.setMediaItem(mediaItem);
            }
            if( playerView != null ) {
                Player p = playerView.getPlayer();
                // REPEAT_MODE_ALL restarts the single item when it ends, so the splash loops until
                // the activity is destroyed.
                if( p != null) p.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
            if( playerView != null ) {
                Player p = playerView.getPlayer();
                if( p != null) p.prepare();
            }
            if( playerView != null ) {
                Player p = playerView.getPlayer();
                if( p != null) p.play();
            }
            Button signIn = this.signInButton;
            if (signIn != null) {
                // 8 is View.GONE, so the button is hidden and takes no layout space.
                signIn.setVisibility(8);
            }
            Button continueBtn = this.continueButton;
            if( continueBtn != null ) {
                continueBtn.setOnClickListener( new WelcomeClickListener(0,this) );
            }
            // The listener is attached even though the button is hidden, so it only fires if the
            // button is made visible again.
            if( signIn != null ) {
                signIn.setOnClickListener( new WelcomeClickListener(1,this) );
            }

        } catch( Exception e ) {
            // Any setup failure is printed, and the screen keeps whatever was bound before it.
            e.printStackTrace();
        }
    }



    /**
     * Event handler for destroying this activity.
     * Releases the player of the PlayerView before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        PlayerView playerView = this.playerView;
        if( playerView != null ) {
            Player player = playerView.getPlayer();
            if( player != null ) {
                // Releasing frees the player's decoders and resources; this runs before
                // super.onDestroy while the view still holds the player.
                player.release();
            }
        }
        super.onDestroy();
    }
}
