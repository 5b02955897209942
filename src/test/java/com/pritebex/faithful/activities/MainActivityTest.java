/*
 * Checks MainActivity's bottom navigation for a signed-in user. The Today tab's DiscoverFragment
 * shows first, and each content tab puts its own LayoutsFragment in the container with the
 * expected layoutName. More shows SearchFragment and Today brings back homeFragment. Finally the
 * test waits until the events StartSupport reads include one visit event per tab.
 */
package com.pritebex.faithful.activities;

import androidx.fragment.app.Fragment;

import com.pritebex.faithful.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.DiscoverFragment;
import app.ui.LayoutsFragment;
import app.ui.SearchFragment;
import testsupport.ApiServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J6: each bottom-navigation tab shows its fragment and logs its page-visit event. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void j6_tabsShowTheirFragmentsAndLogVisits() {
        StartSupport.signedInUser("j6@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup before the container is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof DiscoverFragment);

        // assertTab checks identity, so the activity must keep one fragment instance per tab
        // instead of building a new one on each switch.
        assertTab(main, R.id.navigation_sermons, main.sermonsFragment, "sermons");
        assertTab(main, R.id.navigation_prayer, main.prayerFragment, "prayer");
        assertTab(main, R.id.navigation_classes, main.classesFragment, "classes");
        main.bottomNav.setSelectedItemId(R.id.navigation_more);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof SearchFragment);
        main.bottomNav.setSelectedItemId(R.id.navigation_today);
        ShadowLooper.idleMainLooper();
        assertSame(main.homeFragment, shown(main));

        // Order and duplicates are ignored; events reach the local queue later, so the check is
        // polled.
        Wait.until(() -> StartSupport.trackedEvents().containsAll(java.util.Arrays.asList("main_page_visit",
                "sermon_page_visit", "highlight_page_visit", "original_page_visit", "more_page_visit")), 10_000);
    }

    private static void assertTab(MainActivity main, int itemId, LayoutsFragment fragment, String layoutName) {
        main.bottomNav.setSelectedItemId(itemId);
        // Runs what the tab switch posted on the main looper before the container is read.
        ShadowLooper.idleMainLooper();
        assertSame(fragment, shown(main));
        assertEquals(layoutName, fragment.layoutName);
    }

    private static Fragment shown(MainActivity main) {
        // The fragment now in main_activity_container, or null if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }
}
