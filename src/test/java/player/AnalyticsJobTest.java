/*
 * Signs a user in, opens PastorPageActivity with a MediaItem built the way a pastor link would
 * build it, and waits until Mixpanel's local events table holds a pastor_page_visit row carrying
 * that user's id. The media item needs only the pastor, fetched from ApiServer through the app's
 * own ApiSetup.authApi, and the pastor's name.
 */
package player;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.User;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiSetup;
import app.state.AppState;
import testsupport.ApiServerRule;
import testsupport.Session;
import testsupport.Wait;

/**
 * J22: a tracked event (the pastor page's visit, through UserProfileSender and MixpanelTracker)
 * reaches Mixpanel, which queues it in its local database, with the user's id.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void trackedEventCarriesTheUsersId() throws Exception {
        User user = Session.signIn("analytics@example.com");
        // As SplashPastorCallback opens a pastor's page.
        MediaItem item = new MediaItem();
        item.setMedia(new Media());
        // execute() runs the request synchronously on the test thread, so the pastor is loaded
        // before the activity starts.
        item.getMedia().setPastor(ApiSetup.authApi.getPastorById(AppState.authToken, "pastor1").execute().body());
        // The name is copied onto the media too, since the page shows the media's pastor name.
        item.getMedia().setPastorName(item.getMedia().getPastor().getName());
        Context app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(PastorPageActivity.class,
                new Intent(app, PastorPageActivity.class).putExtra("mediaItem", item)).setup();
        File db = app.getDatabasePath("mixpanel");
        // Events are written to the queue some time after the visit, so the database is polled.
        Wait.until(() -> queuedEvent(db, "pastor_page_visit", user.get_id()), 10_000);
    }

    private static boolean queuedEvent(File db, String name, String userId) {
        if (!db.exists()) {
            return false;
        }
        try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = read.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext()) {
                String data = rows.getString(0);
                // Plain substring checks on the JSON text: the event name in quotes and a userID
                // field equal to the id.
                if (data.contains("\"" + name + "\"") && data.contains("\"userID\":\"" + userId + "\"")) {
                    return true;
                }
            }
        } catch (RuntimeException notYetWritten) {
            return false;
        }
        return false;
    }
}
