/*
 * Tests the pastor page as reached from the player. The @Before step signs a user in, builds
 * PlayerActivity from TestSession's playerIntent for the featured playlist, taps the pastor row
 * and builds PastorPageActivity from the intent the player started. Each test therefore gets a
 * page with a real mediaItem and pastor. The tests then check its texts and playlists, that Follow
 * is saved to the user on ApiServer, a pastor with no link or image, and the link's browser
 * intent.
 */
package player;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.MediaItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.HomeLayoutAdapter;
import app.state.AppState;
import testsupport.ApiServer;
import testsupport.Session;
import testsupport.ApiServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: the pastor page, opened from the player's pastor row as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PastorPageJobTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    private PastorPageActivity page;

    @Before
    public void openFromPlayer() throws Exception {
        Session.signIn("pastorpage@example.com");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                TestSession.playerIntent("featured", 0)).setup().get();
        // Tapping the pastor row starts the page; its intent is taken from the player's own start
        // queue.
        player.findViewById(R.id.activity_player_profile_constraintlayout).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        // Fails here, before any page test runs, if the tap started some other screen.
        assertEquals(PastorPageActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(PastorPageActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePastorAndPlaylists() {
        // The title shows the media's pastor name, and the description shows the bio of the loaded
        // pastor.
        assertEquals(page.mediaItem.getMedia().getPastorName(),
                ((TextView) page.findViewById(R.id.pastor_page_title)).getText().toString());
        assertEquals(page.pastor.getBio(),
                ((TextView) page.findViewById(R.id.pastor_page_description_textview)).getText().toString());
        RecyclerView list = page.findViewById(R.id.pastor_page_recycler);
        Wait.until(() -> {
            HomeLayoutAdapter adapter = (HomeLayoutAdapter) list.getAdapter();
            // The list counts as filled once its layout has more than one item; a null adapter,
            // layout or item list keeps the wait going.
            return adapter != null && adapter.layout != null && adapter.layout.getLayoutItems() != null
                    && adapter.layout.getLayoutItems().size() > 1;
        }, 10_000);
    }

    @Test
    public void followIsSaved() {
        TextView follow = page.findViewById(R.id.pastor_page_follow_textview);
        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        // The pastor's id in quotes appears in the synced user only after the follow has been
        // saved.
        Wait.until(() -> ApiServer.get("users/sync", AppState.authToken).contains("\"" + page.pastorId + "\""), 10_000);
    }

    /** A pastor without a link or profile image still gets the full page, with the general image. */
    @Test
    public void aPastorWithoutLinkOrProfileImageIsShown() {
        MediaItem item = page.mediaItem;
        // Both optional fields are cleared to check that the page still builds without them.
        item.getMedia().getPastor().setLink(null);
        item.getMedia().getPastor().setProfileImageUrl(null);
        PastorPageActivity bare = Robolectric.buildActivity(PastorPageActivity.class,
                new Intent(page, PastorPageActivity.class).putExtra("mediaItem", item)).setup().get();
        assertEquals(item.getMedia().getPastorName(),
                ((TextView) bare.findViewById(R.id.pastor_page_title)).getText().toString());
        // The back arrow finishes the page.
        bare.findViewById(R.id.pastor_page_back_imageview).performClick();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void linkOpensTheBrowser() {
        page.findViewById(R.id.pastor_page_hyperlink_textview).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link ends in /site/ and the pastor id; for id pastor1 it would end in /site/pastor1.
        assertTrue(view.getData().toString().endsWith("/site/" + page.pastorId));
    }
}
