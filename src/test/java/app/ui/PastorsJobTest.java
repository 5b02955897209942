/*
 * Drives the follow-pastors and primary-pastor screens from the profile and reads back the user
 * the API holds through savedUser. The first test follows the first of three pastors, sets the
 * second as primary and taps it again to clear it. It then reopens the primary screen with no user
 * in memory or in CurrentUser.blob. The second test points ApiSetup.authApi at a closed local port
 * and expects the pastors and topics lists to get no adapter.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiSetup;
import app.network2.ContentApi;
import app.state.AppState;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import testsupport.ApiServer;
import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J16: a followed pastor and the primary pastor are saved to the user through the API. */
@RunWith(RobolectricTestRunner.class)
public class PastorsJobTest extends MainScreenJobTest {
    @Test
    public void followAPastorAndSetThePrimaryPastor() {
        Session.signIn("pastors@example.com");
        main = UiTestSupport.openMain();
        FollowPastorsFragment follow = UiTestSupport.openFromProfile(main.get(), R.id.profile_fragment_pastor_layout, FollowPastorsFragment.class);
        Wait.until(() -> UiTestSupport.count(follow.pastorsList) == 3, 10_000);
        // The id is taken from the adapter's data, not written into the test, so the saved-user
        // check matches whichever pastor fills row 0.
        String first = follow.adapter.pastors.get(0).get_id();
        TextView button = UiTestSupport.row(follow.pastorsList, 0).findViewById(R.id.fragment_pastors_row_follow_textview);
        button.performClick();
        // The label changes at once on the tap, while the save to the API is waited on below.
        assertEquals("Following", button.getText().toString());
        // The id is searched with its quotes in the JSON text of pastorsFollowed, so an id that
        // merely contains this one does not match.
        Wait.until(() -> savedUser().get("pastorsFollowed").toString().contains("\"" + first + "\""), 10_000);
        main.get().getSupportFragmentManager().popBackStackImmediate();
        main.get().getSupportFragmentManager().popBackStackImmediate();

        PrimaryPastorsFragment primary = UiTestSupport.openFromProfile(main.get(), R.id.profile_fragment_primary_pastor_layout, PrimaryPastorsFragment.class);
        RecyclerView list = primary.recyclerView;
        Wait.until(() -> UiTestSupport.count(list) == 3, 10_000);
        String chosen = primary.adapter.pastors.get(1).get_id();
        UiTestSupport.row(list, 1).performClick();
        // primaryPastor can be absent while the save is in flight, so the null check comes before
        // getAsString.
        Wait.until(() -> {
            JsonElement saved = savedUser().get("primaryPastor");
            return saved != null && chosen.equals(saved.getAsString());
        }, 10_000);
        // A tap on the primary pastor clears it.
        View row = UiTestSupport.row(list, 1);
        row.performClick();
        Wait.until(() -> AppState.currentUser.getPrimaryPastor() == null, 10_000);
        assertNull(AppState.currentUser.getPrimaryPastor());

        // The screen opened with no user in memory or on disk (a start signed in through the
        // splash screen keeps none on disk): each row gets its own copy from the API, and the
        // toggle still follows the user the taps change.
        main.get().getSupportFragmentManager().popBackStackImmediate();
        main.get().getSupportFragmentManager().popBackStackImmediate();
        ProfileFragment profile = UiTestSupport.openProfile(main.get());
        // Both the in-memory user and the CurrentUser.blob file under the activity's files
        // directory are removed, so the screen must fetch the user itself.
        AppState.currentUser = null;
        new File(main.get().getFilesDir(), "CurrentUser.blob").delete();
        profile.getView().findViewById(R.id.profile_fragment_primary_pastor_layout).performClick();
        RecyclerView again = UiTestSupport.shown(main.get(), PrimaryPastorsFragment.class).recyclerView;
        // The count alone is not enough, because the taps below need rows 0 and 2 to have their
        // click listeners attached.
        Wait.until(() -> UiTestSupport.count(again) == 3 && UiTestSupport.row(again, 0).hasOnClickListeners()
                && UiTestSupport.row(again, 2).hasOnClickListeners(), 10_000);
        // Two taps on the same row set and then clear the primary pastor, each checked on
        // AppState.currentUser.
        UiTestSupport.row(again, 0).performClick();
        Wait.until(() -> AppState.currentUser.getPrimaryPastor() != null, 10_000);
        UiTestSupport.row(again, 0).performClick();
        Wait.until(() -> AppState.currentUser.getPrimaryPastor() == null, 10_000);
    }

    /** With the API unreachable, the pastors and topics screens open and stay empty. */
    @Test
    public void anUnreachableApiLeavesTheListsEmpty() {
        Session.signIn("pastorsdown@example.com");
        main = UiTestSupport.openMain();
        ProfileFragment profile = UiTestSupport.openProfile(main.get());
        // Calls through this Retrofit instance go to port 1 on the loopback address and fail to
        // connect. Their callbacks are posted to the main looper, where the fragments handle the
        // failure.
        ApiSetup.authApi = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ContentApi.class);
        try {
            profile.getView().findViewById(R.id.profile_fragment_pastor_layout).performClick();
            FollowPastorsFragment follow = UiTestSupport.shown(main.get(), FollowPastorsFragment.class);
            // There is no condition to wait for, so the looper gets a second to deliver the
            // failure before the adapter is checked.
            Wait.idle(1000);
            assertNull(follow.pastorsList.getAdapter());
            main.get().getSupportFragmentManager().popBackStackImmediate();
            profile.getView().findViewById(R.id.profile_fragment_topics_layout).performClick();
            TopicsFragment topics = UiTestSupport.shown(main.get(), TopicsFragment.class);
            Wait.idle(1000);
            assertNull(topics.topicsList.getAdapter());
        } finally {
            // ApiSetup.authApi is static, so it is reset even when an assertion above fails.
            ApiSetup.authApi = null;
        }
    }

    /**
     * Parses the users/sync response for the session token. getAsJsonObject throws if the body is
     * not a JSON object.
     */
    private static JsonObject savedUser() {
        return new JsonParser().parse(ApiServer.get("users/sync", AppState.authToken)).getAsJsonObject();
    }
}
