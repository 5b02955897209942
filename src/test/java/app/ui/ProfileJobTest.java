/*
 * Opens the profile of a signed-in user and waits until it shows the user's email. It then taps
 * six rows, checks that each shows its fragment, and pops back after each. It also checks the
 * intents that the privacy and support rows start, and that picking the fourth goal stores 15 in
 * dailyGoalDuration. Last, it checks that the logout row is hidden.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppState;
import testsupport.Wait;
import testsupport.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12: the profile's rows open their screens and the goal spinner is saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest extends MainScreenJobTest {
    @Test
    public void rowsAndGoal() {
        Session.signIn("profile@example.com");
        main = UiTestSupport.openMain();
        ProfileFragment profile = UiTestSupport.openProfile(main.get());
        Wait.until(() -> "profile@example.com".contentEquals(profile.emailView.getText()), 10_000);

        // rows and screens are parallel arrays: entry i of one must match entry i of the other,
        // and both must keep the same length.
        int[] rows = {R.id.profile_fragment_manage_sub_layout, R.id.profile_fragment_favorites_layout,
                R.id.profile_fragment_topics_layout, R.id.profile_fragment_pastor_layout,
                R.id.profile_fragment_primary_pastor_layout, R.id.profile_fragment_notifications_layout};
        Class<?>[] screens = {SubscriptionSummaryFragment.class, FavoritesFragment.class, TopicsFragment.class,
                FollowPastorsFragment.class, PrimaryPastorsFragment.class, NotificationsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            profile.getView().findViewById(rows[i]).performClick();
            // asSubclass throws ClassCastException if a listed class is not a Fragment, and shown
            // then expects that fragment on screen.
            UiTestSupport.shown(main.get(), screens[i].asSubclass(Fragment.class));
            main.get().getSupportFragmentManager().popBackStackImmediate();
        }
        UiTestSupport.clearStarted();
        profile.getView().findViewById(R.id.profile_fragment_privacy_layout).performClick();
        Intent page = UiTestSupport.nextStarted();
        assertEquals(WebViewActivity.class.getName(), UiTestSupport.startedClass(page));
        // Only the end of the URL is checked, so the test does not depend on the host of the
        // privacy page.
        assertTrue(page.getStringExtra("url").endsWith("/privacy"));
        profile.getView().findViewById(R.id.profile_fragment_support_layout).performClick();
        assertEquals(Intent.ACTION_VIEW, UiTestSupport.nextStarted().getAction());

        // Positions 0..3 are 3, 5, 10 and 15 minutes.
        profile.goalSpinner.setSelection(3);
        // The default of 10 differs from the expected 15, so the wait ends only once the selection
        // has been written.
        Wait.until(() -> AppState.getPreferences().getPrefs().getInt("dailyGoalDuration", 10) == 15, 10_000);

        // The first commit hides the logout row: logout is not offered.
        assertEquals(View.GONE, profile.getView().findViewById(R.id.profile_fragment_logout_layout).getVisibility());
    }
}
