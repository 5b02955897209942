/*
 * End-to-end Robolectric check of the daily-verse flow: sign in, open the main screen, wait for
 * the Today feed, and click the verse poster. The verse activity is then built from the captured
 * Intent, and its play view is clicked. Robolectric records started activities instead of
 * launching them, so each screen is built by hand from the Intent the previous screen sent.
 */
package app.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.DailyVerseOpenActivity;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9: the daily-verse poster of the Today feed shows the scripture, then opens the player in daily-verse mode. */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseJobTest extends MainScreenJobTest {
    @Test
    public void posterShowsTheVerseThenPlaysIt() {
        Session.signIn("verse@example.com");
        // Stored in the main field inherited from MainScreenJobTest.
        main = UiTestSupport.openMain();
        DiscoverFragment today = UiTestSupport.shown(main.get(), DiscoverFragment.class);
        RecyclerView feed = today.getView().findViewById(R.id.discover_fragment_recycler);
        // The feed loads asynchronously. Waiting until all 9 rows are present makes sure row 2
        // exists before it is clicked; the wait gives up after 10,000 ms.
        Wait.until(() -> UiTestSupport.count(feed) == 9, 10_000);

        // Clears the earlier started intents, so nextStarted returns the one the poster click
        // produces.
        UiTestSupport.clearStarted();
        // Row 0 is the goal row; row 2 is the layout's daily-verse poster.
        UiTestSupport.row(feed, 2).performClick();
        Intent opened = UiTestSupport.nextStarted();
        assertEquals(DailyVerseOpenActivity.class.getName(), UiTestSupport.startedClass(opened));
        DailyVerseOpenActivity verse = Robolectric.buildActivity(DailyVerseOpenActivity.class, opened).setup().get();
        assertEquals("Trust in the Lord with all your heart, and lean not on your own understanding.",
                verse.scriptureTextView.getText().toString());
        assertEquals("Proverbs 3:5", verse.scriptureRefView.getText().toString());

        verse.playView.performClick();
        Intent player = UiTestSupport.nextStarted();
        assertEquals(PlayerActivity.class.getName(), UiTestSupport.startedClass(player));
        assertTrue(player.getBooleanExtra("isDailyVerse", false));
        assertEquals("clip1", ((MediaItem) player.getParcelableExtra("mediaItem")).getMedia().get_id());
        // The verse screen finishes itself when play is pressed, so it is not left behind the
        // player.
        assertTrue(verse.isFinishing());
    }
}
