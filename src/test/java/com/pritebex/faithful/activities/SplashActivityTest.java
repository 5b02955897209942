/*
 * Launches SplashActivity through StartSupport, with or without a link, and checks which activity
 * it starts next and with what extras. StartSupport.started skips starts of other classes, so each
 * launch is checked only against starts made after the previous match. Sign-in state comes from
 * the token saved by StartSupport.signedInUser or by the magic link.
 */
package com.pritebex.faithful.activities;

import android.content.Intent;

import com.pritebex.faithful.activities.onboarding.OnboardingWelcomeActivity;
import com.pritebex.faithful.models.MediaItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import testsupport.ApiServer;
import testsupport.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 start, J2 deep links, J3 magic-link sign-in: each launched from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void j1_startGoesToWelcomeOrMainByToken() {
        // No token is saved yet, so the start goes to onboarding.
        StartSupport.launch(null);
        StartSupport.started(OnboardingWelcomeActivity.class);

        StartSupport.signedInUser("j1@example.com");
        StartSupport.launch(null);
        StartSupport.started(MainActivity.class);
        assertEquals("j1@example.com", AppState.currentUser.getEmail());

        // A token the server refuses makes the app show a toast, empty the saved token and fall
        // back to the welcome screen.
        AppState.getPreferences().getEditor().putString("token", "refused").commit();
        StartSupport.launch(null);
        StartSupport.started(OnboardingWelcomeActivity.class);
        assertEquals("Invalid token.", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppState.getPreferences().getPrefs().getString("token", null));
    }

    @Test
    public void j2_deepLinksOpenMediaPastorAndPlaylist() {
        StartSupport.signedInUser("j2@example.com");

        StartSupport.launch("faithful://media/sermon1");
        // The media id is the link's last path segment, sermon1 here.
        assertEquals("sermon1", mediaItem(StartSupport.started(PlayerActivity.class)).getMedia().get_id());

        StartSupport.launch("faithful://pastor/pastor2");
        assertEquals("pastor2", mediaItem(StartSupport.started(PastorPageActivity.class)).getMedia().getPastor().get_id());

        StartSupport.launch("faithful://playlist/featured");
        Intent playlist = StartSupport.started(PlayerActivity.class);
        assertEquals("featured", playlist.getStringExtra("playlistId"));
        // A playlist link opens the player on the first item of AppState.mediaItems and passes the
        // playlist id as an extra.
        assertEquals(AppState.mediaItems.get(0).getMedia().get_id(), mediaItem(playlist).getMedia().get_id());

        // Link data (the stand-in gives the link's own query): nav_to + content, pastor_code kept.
        StartSupport.launch("faithful://open?nav_to=media&content=clip1&pastor_code=https://app.example/GRACE7");
        assertEquals("clip1", mediaItem(StartSupport.started(PlayerActivity.class)).getMedia().get_id());
        assertEquals("GRACE7", AppState.pastorCode);
    }

    @Test
    public void j2_signedOutPastorLinkWithoutIdGoesToWelcome() {
        // With no token and no pastor id the link cannot be followed, so onboarding opens.
        StartSupport.launch("faithful://pastor");
        StartSupport.started(OnboardingWelcomeActivity.class);
    }

    @Test
    public void j3_magicLinkSignsIn() {
        ApiServer.signUpUser("j3@example.com");

        // The magic link issued by ApiServer is launched as the splash's link data.
        StartSupport.launch(ApiServer.requestMagicLink("j3@example.com"));
        StartSupport.started(MainActivity.class);
        assertEquals("j3@example.com", AppState.currentUser.getEmail());
        String saved = AppState.getPreferences().getPrefs().getString("token", "");
        // Confirms that the saved token is the one the server accepts for this user, not just any
        // token.
        assertTrue(ApiServer.get("users/sync", saved).contains("j3@example.com"));
    }

    private static MediaItem mediaItem(Intent intent) {
        // Gives null when the intent carries no mediaItem extra.
        return (MediaItem) intent.getParcelableExtra("mediaItem");
    }
}
