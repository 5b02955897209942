package com.pritebex.faithful.activities.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pritebex.faithful.R;

import app.listeners.ImageBaseActivity;

import q.d.a.c.l1;
import q.d.a.c.n2.f;
import q.d.a.c.u1;
import q.d.a.c.z0;

import unnamed.WelcomeClickListener;

import y.q.c.g;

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
     * @see q.d.a.c.u1.b
     * @see q.d.a.c.z0.c
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Failures are printed and swallowed. A player error still leaves the screen without
        // button listeners if it happens before they are set.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_welcome);
        try {
            this.continueButton = (Button) this.findViewById(R.id.onboarding_welcome_continue_button);
            this.signInButton = (Button) this.findViewById(R.id.onboarding_welcome_signin_button);
            this.playerView = (PlayerView) this.findViewById(R.id.onboarding_welcome_videoview);
            u1.b playerBuilder = new u1.b(this);
            f.i(!playerBuilder.q_3);
            playerBuilder.q_3 = true;
            // The player is built before the view is checked. It can only be released in onDestroy
            // if it gets attached to playerView here.
            u1 player = new u1(playerBuilder);
            g.d(player, "SimpleExoPlayer.Builder(\u2026erActivity@ this).build()");

            PlayerView playerView = this.playerView;
            if( playerView != null ) {
                playerView.setPlayer(player);
            }
            // The splash video is read from the app's bundled assets.
            String urlString = "/android_asset/faithfulsplash.mp4";
            z0.c builder = new z0.c();
            builder.b = Uri.parse(urlString);
            z0 mediaItem = builder.a();
            g.d(mediaItem, "MediaItem.fromUri(path)");

            // Every later player step goes through playerView.getPlayer(). With no PlayerView in
            // the layout, none of them runs.
            PlayerView playView = this.playerView;
            if( playView != null ) {
                l1 mPlayer = playView.getPlayer();
                if( mPlayer != null ) mPlayer.o(mediaItem);
            }
            PlayerView pl = this.playerView;
            if( pl != null ) {
                l1 play = pl.getPlayer();
                if( play != null) play.z(2);
            }
            PlayerView plView = this.playerView;
            if( plView != null ) {
                l1 p = plView.getPlayer();
                if( p != null) p.d();
            }
            PlayerView pView = this.playerView;
            if( pView != null ) {
                l1 p = pView.getPlayer();
                if( p != null) p.f();
            }
            Button signIn = this.signInButton;
            if (signIn != null) {
                // 8 is View.GONE: the sign-in button is hidden and takes no space. It still gets
                // its listener below.
                signIn.setVisibility(8);
            }
            Button b = this.continueButton;
            if( b != null ) {
                // WelcomeClickListener uses code 0 for continue and 1 for sign in. Keep each code
                // paired with its button.
                b.setOnClickListener( new WelcomeClickListener(0,this) );
            }
            Button b2 = this.signInButton;
            if( b2 != null ) {
                b2.setOnClickListener( new WelcomeClickListener(1,this) );
            }

        } catch( Exception e ) {
            e.printStackTrace();
        }
    }



    /**
     * Event handler for destroying this activity.
     * Releases the player of the PlayerView before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        // Only the player held by the view is released, which is the one attached in onCreate when
        // the view existed.
        PlayerView playerView = this.playerView;
        if( playerView != null ) {
            l1 player = playerView.getPlayer();
            if( player != null ) {
                player.release();
            }
        }
        super.onDestroy();
    }
}
