package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Wait;
import testsupport.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J7: the Today feed shows the API's layout; a free card opens the player, a paid one the paywall. */
@RunWith(RobolectricTestRunner.class)
public class TodayFeedJobTest extends MainScreenJobTest {
    @Test
    public void feedRowsComeFromTheApiAndCardsOpenPlayerOrPaywall() {
        Session.signIn("today@example.com");
        main = UiTestSupport.openMain();
        DiscoverFragment today = UiTestSupport.shown(main.get(), DiscoverFragment.class);
        RecyclerView feed = today.getView().findViewById(R.id.discover_fragment_recycler);
        // Goal row, then the eight items of layouts/current/3.
        Wait.until(() -> UiTestSupport.count(feed) == 9, 10_000);

        assertNotNull(UiTestSupport.row(feed, 0).findViewById(R.id.daily_faith_goal_sunday));
        View featured = UiTestSupport.row(feed, 3);
        assertEquals("Featured Sermons", ((TextView) featured.findViewById(R.id.layout_carousel_title)).getText().toString());
        assertEquals("All Pastors", ((TextView) UiTestSupport.row(feed, 7).findViewById(R.id.layout_carousel_title)).getText().toString());

        RecyclerView cards = UiTestSupport.row(feed, 3).findViewById(R.id.layout_carousel_recycler);
        UiTestSupport.clearStarted();
        // "Walking by Faith" is free, "The Power of Prayer" paid; the user has not subscribed.
        UiTestSupport.row(cards, 0).performClick();
        assertEquals(PlayerActivity.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));
        UiTestSupport.row(cards, 1).performClick();
        assertEquals(PaywallActivityNew.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));
    }
}
