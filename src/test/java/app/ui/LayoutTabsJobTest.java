/*
 * Switches the bottom navigation to the Sermons tab of a signed-in, unsubscribed user and checks
 * the list that LayoutsFragment builds. After six rows arrive it checks the header title and its
 * visible banner, then the titles of the two carousels after it. Last, it checks that the banner
 * starts PaywallActivityNew while the first card of the Featured carousel starts PlayerActivity.
 */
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

/** J8: the Sermons tab shows its header (banner to the paywall while unpaid) and rows that play. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTabsJobTest extends MainScreenJobTest {
    @Test
    public void sermonsTabShowsHeaderAndRowsThatOpenPlayerOrPaywall() {
        Session.signIn("sermons@example.com");
        main = UiTestSupport.openMain();
        // Selecting the menu id is what brings LayoutsFragment on screen, so shown can find it
        // next.
        main.get().bottomNav.setSelectedItemId(R.id.navigation_sermons);
        LayoutsFragment sermons = UiTestSupport.shown(main.get(), LayoutsFragment.class);
        RecyclerView list = sermons.getView().findViewById(R.id.fragment_layouts_recycler);
        // Header, the sermons row (layouts/sermons), then the layout's four items: none is hidden
        // behind the header.
        Wait.until(() -> UiTestSupport.count(list) == 6, 10_000);

        View header = UiTestSupport.row(list, 0);
        assertEquals("Sermons", ((TextView) header.findViewById(R.id.layout_header_title)).getText().toString());
        View banner = header.findViewById(R.id.layout_header_image);
        // The banner must be visible for the click below to mean anything, and the user was signed
        // in without a subscription.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Latest Sermons", ((TextView) UiTestSupport.row(list, 1).findViewById(R.id.layout_carousel_title)).getText().toString());
        assertEquals("Featured Sermons", ((TextView) UiTestSupport.row(list, 2).findViewById(R.id.layout_carousel_title)).getText().toString());

        // Cleared so nextStarted returns the activity that the banner click starts.
        UiTestSupport.clearStarted();
        UiTestSupport.row(list, 0).findViewById(R.id.layout_header_image).performClick();
        assertEquals(PaywallActivityNew.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));
        // "Walking by Faith", free.
        RecyclerView cards = UiTestSupport.row(list, 2).findViewById(R.id.layout_carousel_recycler);
        // Row 2 is the Featured carousel checked above. Its first card must start the player and
        // not the paywall, even though the user is unpaid.
        UiTestSupport.row(cards, 0).performClick();
        assertEquals(PlayerActivity.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));
    }
}
