/*
 * Shared steps for the start, onboarding and main tests. signedInUser puts a token where the app
 * looks for one, and launch builds SplashActivity from a MAIN or VIEW intent. started consumes the
 * start queue until an activity of the wanted class appears, and trackedEvents reads event names
 * from Mixpanel's local SQLite queue. The start queue belongs to the whole application, so starts
 * consumed by one call are gone for the next.
 */
package com.pritebex.faithful.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.state.AppState;
import testsupport.ApiServer;
import testsupport.Wait;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the start / onboarding / main tests: a clean AppState, a signed-in user, the
 * app's launch from SplashActivity, the activities it starts and the events it tracks.
 */
public final class StartSupport {
    private StartSupport() {
    }


    /** Signs a new user up at the API stand-in and keeps its token as the app does at sign-in. */
    public static String signedInUser(String email) {
        String token = ApiServer.signUpUser(email);
        // commit writes synchronously, so a SplashActivity built right after this reads the token.
        AppState.getPreferences().getEditor().putString("token", token).commit();
        // Also set in memory for code that reads AppState.authToken without going through the
        // splash.
        AppState.authToken = token;
        return token;
    }

    public static SplashActivity launch(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            // With a link the intent is VIEW with the link as data; without one it is a plain MAIN
            // launch.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        intent.setClass(ApplicationProvider.getApplicationContext(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Waits for the app to start an activity of this class; other starts are skipped. */
    public static Intent started(Class<? extends Activity> activityClass) {
        ShadowApplication app = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext());
        final Intent[] found = new Intent[1];
        Wait.until(() -> {
            Intent next;
            // Starts of other classes are removed from the queue and lost; the loop stops at the
            // first match, leaving later starts for the next call.
            while (found[0] == null && (next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activityClass.getName())) {
                    found[0] = next;
                }
            }
            // An empty queue with no match yet returns false, so the wait polls again.
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Names of the events the app has tracked through Mixpanel (its local event queue). */
    public static List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        File db = ApplicationProvider.getApplicationContext().getDatabasePath("mixpanel");
        // A missing database file means nothing has been tracked yet, which gives an empty list
        // rather than an error.
        if (!db.exists()) {
            return names;
        }
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT data FROM events", null)) {
            while (cursor.moveToNext()) {
                // Each row's data column is a JSON object whose event field holds the name.
                names.add(new JSONObject(cursor.getString(0)).getString("event"));
            }
        } catch (Exception e) {
            // not written yet
        }
        // A read that fails partway returns the names gathered before the failure.
        return names;
    }
}
