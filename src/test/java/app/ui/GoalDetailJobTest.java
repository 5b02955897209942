/*
 * Records 720 seconds of play for the signed-in user before MainActivity opens, then waits for the
 * Discover feed to fill and taps its first row. The goal detail screen that opens must come to
 * show a streak of "1 day".
 */
package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ApiServer;
import testsupport.Session;
import testsupport.Wait;

/** J10: a tap on the daily-goal row opens the goal detail with the streak from the play data. */
@RunWith(RobolectricTestRunner.class)
public class GoalDetailJobTest extends MainScreenJobTest {
    @Test
    public void goalRowOpensTheStreak() {
        User user = Session.signIn("goal@example.com");
        // Twelve minutes played today meets the default ten-minute goal.
        ApiServer.sendJson("POST", "playdata", null,
                "{\"userId\":\"" + user.get_id() + "\",\"mediaId\":\"sermon1\",\"duration\":720}");
        main = UiTestSupport.openMain();
        DiscoverFragment today = UiTestSupport.shown(main.get(), DiscoverFragment.class);
        RecyclerView feed = today.getView().findViewById(R.id.discover_fragment_recycler);
        // More than one row means the feed has loaded past its first row, which the tap below
        // relies on.
        Wait.until(() -> UiTestSupport.count(feed) > 1, 10_000);

        UiTestSupport.row(feed, 0).performClick();
        GoalDetailFragment goal = UiTestSupport.shown(main.get(), GoalDetailFragment.class);
        TextView streak = goal.getView().findViewById(R.id.fragment_daily_faith_goal_streak);
        // The streak is waited on rather than asserted because its text fills in after the
        // fragment is shown.
        Wait.until(() -> "1 day".contentEquals(streak.getText()), 10_000);
    }
}
