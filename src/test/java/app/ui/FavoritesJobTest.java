/*
 * Signs a user in, stores two favorite ids on that user through users/update with the session's
 * token, then opens the main screen and the favorites screen from the profile. The list must end
 * up with exactly those two rows. The first row must be titled "Walking by Faith", and a tap on it
 * must start PlayerActivity.
 */
package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppState;
import testsupport.ApiServer;
import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

/** J14: the favorites screen lists the user's favorites from the API; a row opens the player. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest extends MainScreenJobTest {
    @Test
    public void favoritesListAndOpenThePlayer() {
        Session.signIn("favorites@example.com");
        // The favorites are written before MainActivity opens, so the screen's first load already
        // has them. The two ids in the body give the expected count of 2.
        ApiServer.sendJson("PUT", "users/update", AppState.authToken, "{\"favorites\":[\"sermon1\",\"clip2\"]}");
        main = UiTestSupport.openMain();
        FavoritesFragment favorites = UiTestSupport.openFromProfile(main.get(), R.id.profile_fragment_favorites_layout, FavoritesFragment.class);
        RecyclerView list = favorites.recyclerView;
        Wait.until(() -> UiTestSupport.count(list) == 2, 10_000);

        TextView title = UiTestSupport.row(list, 0).findViewById(R.id.fragment_favorites_result_row_title);
        assertEquals("Walking by Faith", title.getText().toString());
        // Earlier starts are cleared so the next intent read back is the one this row's click
        // causes.
        UiTestSupport.clearStarted();
        UiTestSupport.row(list, 0).performClick();
        assertEquals(PlayerActivity.class.getName(), UiTestSupport.startedClass(UiTestSupport.nextStarted()));
    }
}
