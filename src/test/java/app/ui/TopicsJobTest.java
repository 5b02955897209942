/*
 * Drives the topics screen of a signed-in user, reached through UiTestSupport's profile path, and
 * stores the controller in the main field inherited from MainScreenJobTest. One test taps Follow
 * on the first topic row and checks that the label flips and that the user record on ApiServer
 * gains and then loses that topic. The other rebuilds the screen's view through a back-stack round
 * trip and checks that the three AppState notifiers keep the same observer counts.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppState;
import testsupport.ApiServer;
import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** J15: following and unfollowing a topic is saved to the user through the API. */
@RunWith(RobolectricTestRunner.class)
public class TopicsJobTest extends MainScreenJobTest {
    @Test
    public void followAndUnfollowATopic() {
        Session.signIn("topics@example.com");
        main = UiTestSupport.openMain();
        TopicsFragment topics = UiTestSupport.openFromProfile(main.get(), R.id.profile_fragment_topics_layout, TopicsFragment.class);
        RecyclerView list = topics.topicsList;
        // The list fills from the API after the screen opens; the first row is read only once all
        // six topics are bound, or row(list, 0) could find no holder.
        Wait.until(() -> UiTestSupport.count(list) == 6, 10_000);

        assertEquals("Faith", ((TextView) UiTestSupport.row(list, 0).findViewById(R.id.fragment_topics_row_textview)).getText().toString());
        TextView follow = UiTestSupport.row(list, 0).findViewById(R.id.fragment_topics_row_follow_textview);
        follow.performClick();
        // The label changes at once on click, while the save to the server finishes later and is
        // awaited separately below.
        assertEquals("Following", follow.getText().toString());
        // The name is matched with its quotes so a topic whose name merely contains Faith does not
        // count as a hit.
        Wait.until(() -> savedTopics().contains("\"Faith\""), 10_000);
        follow.performClick();
        assertEquals("Follow", follow.getText().toString());
        Wait.until(() -> !savedTopics().contains("\"Faith\""), 10_000);
    }

    /** Screens whose view is made again (another screen over them on the back stack, then Back) keep one observer. */
    @Test
    public void aRecreatedViewKeepsOneObserver() {
        Session.signIn("topicsview@example.com");
        main = UiTestSupport.openMain();
        TopicsFragment topics = UiTestSupport.openFromProfile(main.get(), R.id.profile_fragment_topics_layout, TopicsFragment.class);
        View first = topics.getView();
        // Counts are taken once the first view exists, so equal counts later show that rebuilt
        // views replaced their observers rather than adding more.
        int settings = AppState.settingsNotifier.countObservers();
        int user = AppState.userNotifier.countObservers();
        int session = AppState.sessionNotifier.countObservers();

        FragmentManager manager = main.get().getSupportFragmentManager();
        // A blank fragment on the back stack destroys the topics view but keeps the fragment, so
        // popping it rebuilds the view on the same instance.
        manager.beginTransaction().replace(R.id.main_activity_container, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        Wait.until(() -> topics.getView() == null, 10_000);
        manager.popBackStackImmediate();
        assertNotSame(first, topics.getView());
        // Topics, profile and search views were made again.
        assertEquals(settings, AppState.settingsNotifier.countObservers());
        assertEquals(user, AppState.userNotifier.countObservers());
        assertEquals(session, AppState.sessionNotifier.countObservers());
    }

    /**
     * Reads the user from users/sync and returns its topicsFollowed array as JSON text, for
     * example ["Faith"] after the follow.
     */
    private static String savedTopics() {
        return new JsonParser().parse(ApiServer.get("users/sync", AppState.authToken))
                .getAsJsonObject().get("topicsFollowed").toString();
    }
}
