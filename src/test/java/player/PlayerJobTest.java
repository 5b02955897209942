/*
 * Exercises PlayerActivity in Robolectric over playlists fetched from the local API server, with a
 * new user signed in before each test. start() builds the player from TestSession.playerIntent,
 * which also fills AppState.mediaItems, and gives it window focus. Tests then click the player's
 * controls and check the current item, the icon and play state, the bottom sheets and the
 * activities started. Some tests poll the server until data written in the background, such as
 * favorites, follows or play data, shows up.
 */
package player;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.activities.PlaylistEndingActivity;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.state.AppState;
import testsupport.ApiServer;
import testsupport.Session;
import testsupport.ApiServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the player, started as a playlist row starts it, over the "highlights" playlist (clip1..clip3 free, clip4 paid). */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * Kept from sign-up so tests can read the user's id and change the followed list before the
     * player starts.
     */
    private User user;

    @Before
    public void signIn() {
        user = Session.signIn("player@example.com");
    }

    /**
     * index is a position in the playlist; for example, start(2) opens on the third item, clip3.
     */
    private PlayerActivity start(int index) throws Exception {
        // On a device the activity in front has window focus; Robolectric gives it on request.
        return Robolectric.buildActivity(PlayerActivity.class, TestSession.playerIntent("highlights", index))
                .setup().windowFocusChanged(true).get();
    }

    private String currentId(PlayerActivity player) {
        // The media id of the item on screen, for example clip1 right after start(0).
        return player.currentItem.getMedia().get_id();
    }

    @Test
    public void playAndPause() throws Exception {
        PlayerActivity player = start(0);
        ImageView play = player.findViewById(R.id.activity_player_play);
        // Playback starts on its own, so the button first shows pause. Each click then flips both
        // the icon and playWhenReady.
        assertTrue(TestSession.shows(play, R.drawable.ic_pause));
        play.performClick();
        assertTrue(TestSession.shows(play, R.drawable.ic_play));
        assertFalse(player.playerView.getPlayer().getPlayWhenReady());
        play.performClick();
        assertTrue(TestSession.shows(play, R.drawable.ic_pause));
        assertTrue(player.playerView.getPlayer().getPlayWhenReady());
    }

    @Test
    public void nextAndBack() throws Exception {
        PlayerActivity player = start(0);
        // Next from index 0 moves to clip2, and the bold text must follow to that item's
        // description.
        player.findViewById(R.id.activity_player_next).performClick();
        assertEquals("clip2", currentId(player));
        assertEquals(player.currentItem.getMedia().getDesc(),
                ((TextView) player.findViewById(R.id.activity_player_bold_text)).getText().toString());
        player.findViewById(R.id.activity_player_back).performClick();
        assertEquals("clip1", currentId(player));
    }

    @Test
    public void playlistSheetRowPlaysItsItem() throws Exception {
        PlayerActivity player = start(0);
        player.findViewById(R.id.activity_player_playlist).performClick();
        // The sheet settles through an animation, so this waits with the clock for
        // STATE_HALF_EXPANDED before touching its list.
        Wait.untilWithClock(() -> player.getPlaylistBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED, 5_000);
        RecyclerView list = player.findViewById(R.id.playlist_recyclerview);
        // Rows bind only after layout. Position 2 holds clip3.
        Wait.until(() -> list.findViewHolderForAdapterPosition(2) != null, 5_000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("clip3", currentId(player));
    }

    @Test
    public void favoriteIsSaved() throws Exception {
        PlayerActivity player = start(0);
        ImageView favorite = player.findViewById(R.id.activity_player_favorite);
        favorite.performClick();
        assertTrue(TestSession.shows(favorite, R.drawable.ic_fav_selected));
        // The favorite is saved in the background, so this polls the user's sync data for up to 10
        // s until the quoted id clip1 appears.
        Wait.until(() -> ApiServer.get("users/sync", AppState.authToken).contains("\"clip1\""), 10_000);
    }

    @Test
    public void itemWhoseParentHasNullTagsCrossesTheIntent() throws Exception {
        // The API may send "tags": null; on a device the intent is parceled on its way.
        Intent intent = TestSession.playerIntent("highlights", 0);
        ((MediaItem) intent.getParcelableExtra("mediaItem")).getMedia().getParentMedia().setTags(null);
        // Writes the intent to a parcel and reads it back, so the null tags must survive both
        // writing and reading.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; createFromParcel reads from the current position.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The player is built from the rebuilt intent, not from the original.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, received)
                .setup().windowFocusChanged(true).get();
        // After the round trip, the item and its pastor still resolve and the title extra is
        // intact.
        assertEquals("clip1", currentId(player));
        assertEquals("pastor1", player.currentItem.getMedia().getPastor().get_id());
        assertEquals("highlights", received.getStringExtra("playlistTitle"));
    }

    @Test
    public void followIsSaved() throws Exception {
        PlayerActivity player = start(0);
        TextView follow = player.findViewById(R.id.activity_player_follow);
        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        // pastor1 is clip1's pastor, as the null-tags test checks. The server must list that
        // pastor within 10 s.
        Wait.until(() -> ApiServer.get("users/sync", AppState.authToken).contains("\"pastor1\""), 10_000);
    }

    @Test
    public void shareReachesTheChooserWithTheLink() throws Exception {
        PlayerActivity player = start(0);
        player.findViewById(R.id.activity_player_share).performClick();
        // peek leaves the intent queued, so the get below still returns the chooser.
        Wait.until(() -> shadowOf(player).peekNextStartedActivity() != null, 5_000);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the path of the current item.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/media/clip1"));
    }

    @Test
    public void paidItemWhileUnpaidOpensThePaywall() throws Exception {
        // The player starts on clip3, so next would reach the paid clip4. With no purchase, the
        // player opens the paywall instead.
        PlayerActivity player = start(2);
        player.findViewById(R.id.activity_player_next).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(PaywallActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void playIsRecordedAsPlayData() throws Exception {
        PlayerActivity player = start(0);
        nextTwiceRecordsClip2(player);
    }

    @Test
    public void playsOfAUserWhoFollowsNoPastorAreRecordedAsTheirs() throws Exception {
        // Sign-up leaves no followed list when no pastor was picked.
        user.setPastorsFollowed(null);
        // With no followed list, the player must still tie play data to the user from the first
        // item onward.
        PlayerActivity player = start(0);
        // The first item's play data is the user's from the start.
        assertEquals(user.get_id(), player.playData.getUserId());
        nextTwiceRecordsClip2(player);
    }

    /** Two taps on next: clip2, the item played in between, is recorded under the user. */
    private void nextTwiceRecordsClip2(PlayerActivity player) {
        // The second next leaves clip2, so its play has been recorded by the time the seven-day
        // raw play data for this user id is polled, for up to 10 s.
        player.findViewById(R.id.activity_player_next).performClick();
        player.findViewById(R.id.activity_player_next).performClick();
        Wait.until(() -> ApiServer.get("playdata/last7daysraw/" + user.get_id(), "YOUR_PLAY_DATA_API_KEY")
                .contains("\"clip2\""), 10_000);
    }

    @Test
    public void moreButtonOpensTheInfoSheetWhoseFollowToggles() throws Exception {
        PlayerActivity player = start(0);
        player.findViewById(R.id.activity_player_more).performClick();
        // Waits until the more-videos sheet is fully expanded before reading its fields.
        Wait.untilWithClock(() -> player.getMoreVideosBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED, 5_000);
        // The sheet shows the current item's pastor name, and its own follow button must switch to
        // Following just like the main one.
        assertEquals(player.currentItem.getMedia().getPastorName(), player.moreInfoPastorName.getText().toString());
        player.moreInfoFollow.performClick();
        assertEquals("Following", player.moreInfoFollow.getText().toString());
    }

    @Test
    public void nextPastTheEndShowsThePlaylistEndingOnly() throws Exception {
        // "featured" ends with a paid item (sermon4); the player was started on it.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, TestSession.playerIntent("featured", 3))
                .setup().windowFocusChanged(true).get();
        // Index 3 is the last item, so next has nowhere to go and must lead to the ending screen
        // rather than a paywall.
        player.findViewById(R.id.activity_player_next).performClick();
        assertEquals(PlaylistEndingActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        // A second getNextStartedActivity returning null proves only one activity was started.
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
