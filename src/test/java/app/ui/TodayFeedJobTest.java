/*
 * Signs a user in with ten minutes of play on clip1, opens MainActivity and waits for userviewdata
 * and a nine-row Discover feed. It checks the goal row and two carousel titles. For the
 * unsubscribed user, a free card must start PlayerActivity and a paid card PaywallActivityNew.
 * Holders rebound to items with missing fields must still start the right screen, and rebinding
 * the goal row must add no playNotifier observer. A daily playlist card must start the player and
 * record clip1 as watched.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.User;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapters.CarouselAdapter;
import app.adapters.HomeFeedAdapter;
import app.adapters.PastorCarouselAdapter;
import app.state.AppState;
import testsupport.ApiServer;
import testsupport.Wait;
import testsupport.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J7: the Today feed shows the API's layout; a free card opens the player, a paid one the paywall. */
@RunWith(RobolectricTestRunner.class)
public class TodayFeedJobTest extends MainScreenJobTest {
    @Test
    public void feedRowsComeFromTheApiAndCardsOpenPlayerOrPaywall() {
        User user = Session.signIn("today@example.com");
        // Ten minutes played today: MainActivity keeps the week's play data for the weekday rings.
        ApiServer.sendJson("POST", "playdata/", null, "{\"userId\":\"" + user.get_id() + "\",\"mediaId\":\"clip1\",\"duration\":600}");
        main = UiTestSupport.openMain();
        // userviewdata is waited on first, so the week's play data is in the preferences before
        // the feed is checked.
        Wait.until(() -> !AppState.getPreferences().getPrefs().getStringSet("userviewdata", new HashSet<>()).isEmpty(), 10_000);
        DiscoverFragment today = UiTestSupport.shown(main.get(), DiscoverFragment.class);
        RecyclerView feed = today.getView().findViewById(R.id.discover_fragment_recycler);
        // Goal row, then the eight items of layouts/current/3.
        Wait.until(() -> UiTestSupport.count(feed) == 9, 10_000);

        // Row 0 is the goal row, and finding its Sunday ring proves it.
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
        // The paid card's holder, bound again to the free card's item with no thumbnail or pastor
        // name, opens that item.
        CarouselAdapter cardAdapter = (CarouselAdapter) cards.getAdapter();
        // The thumbnail and pastor name are nulled on the data itself, so the rebind below goes
        // through binding with both missing.
        cardAdapter.items.get(0).getMedia().setThumbnail(null);
        cardAdapter.items.get(0).getMedia().setPastorName(null);
        RecyclerView.ViewHolder paidCard = cards.findViewHolderForAdapterPosition(1);
        // The paid card's holder is bound to position 0, so its click must follow the item it was
        // last bound to.
        cardAdapter.onBindViewHolder(paidCard, 0);
        paidCard.itemView.performClick();
        assertEquals(PlayerActivity.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));

        // A pastor with no portrait shows the profile image and opens the pastor page.
        RecyclerView portraits = UiTestSupport.row(feed, 7).findViewById(R.id.layout_carousel_recycler);
        PastorCarouselAdapter pastorAdapter = (PastorCarouselAdapter) portraits.getAdapter();
        pastorAdapter.pastors.get(0).setPortraitImageUrl(null);
        // A fresh holder is created and bound so the null portrait goes through binding, while the
        // rows on screen keep their earlier binding.
        PastorCarouselAdapter.CarouselViewHolder portrait = pastorAdapter.createViewHolder(portraits, 0);
        pastorAdapter.bindViewHolder(portrait, 0);
        portrait.imageView.performClick();
        assertEquals(PastorPageActivity.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));

        // Binding the goal row again keeps one ring observer on playNotifier.
        int observers = AppState.playNotifier.countObservers();
        HomeFeedAdapter feedAdapter = (HomeFeedAdapter) feed.getAdapter();
        feedAdapter.onBindViewHolder((HomeFeedAdapter.FeedViewHolder) feed.findViewHolderForAdapterPosition(0), 0);
        assertEquals(observers, AppState.playNotifier.countObservers());

        // Row 1: today's playlists from users/daily; a card plays its playlist and marks the media watched.
        RecyclerView daily = UiTestSupport.row(feed, 1).findViewById(R.id.layout_carousel_recycler);
        // The daily carousel loads its own data from users/daily after the feed, so its three
        // cards are waited on separately.
        Wait.until(() -> UiTestSupport.count(daily) == 3, 10_000);
        UiTestSupport.row(daily, 0).performClick();
        assertEquals(PlayerActivity.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));
        // The exact JSON text means clip1 must be the only watched media, and the match depends on
        // the server's field order and spacing.
        Wait.until(() -> ApiServer.get("users/sync", AppState.authToken).contains("\"watchedMedia\":[\"clip1\"]"), 10_000);
    }
}
