/*
 * Helpers that clear and set the app's static sign-in state for tests. reset, called by
 * ApiServerRule, empties every AppState and CachedSettings field listed and clears the stored
 * preferences. signIn signs up at the local server and stores the token in AppState and in the
 * preferences under token. It then blocks in currentUser until AppState's callback delivers the
 * user.
 */
package testsupport;

import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import app.state.AppState;
import app.state.AppState.UserRepository.CachedSettings;
import kotlin.Unit;

/**
 * AppState outlives a test in the JVM, and its preference store keeps the first test's
 * SharedPreferences: ApiServerRule resets both before each test, so every test starts signed out
 * with no choices, no filter and no saved preferences.
 */
public final class Session {
    private Session() {
    }

    static void reset() {
        AppState.currentUser = null;
        // Strings go back to empty and lists to new empty lists, while the pastor id and name and
        // the duration bounds go back to null.
        AppState.authToken = "";
        AppState.syncEnabled = false;
        AppState.primaryPastorId = null;
        AppState.primaryPastorName = null;
        AppState.pastorCode = "";
        AppState.pastorsFollowed = new ArrayList<>();
        AppState.pastorAttributes = new ArrayList<>();
        AppState.topicsFollowed = new ArrayList<>();
        AppState.mediaItems = new ArrayList<>();
        CachedSettings.searchTerms = "";
        CachedSettings.minDuration = null;
        CachedSettings.maxDuration = null;
        CachedSettings.pastorNames = new ArrayList<>();
        CachedSettings.mediaTypes = new ArrayList<>();
        // commit writes synchronously, so no key from a previous test remains when the next one
        // reads the preferences.
        AppState.getPreferences().getEditor().clear().commit();
    }

    /** Signs a new user up at the stand-in, keeps its token as sign-in does and loads the user. */
    public static User signIn(String email) {
        String token = ApiServer.signUpUser(email);
        AppState.authToken = token;
        AppState.getPreferences().getEditor().putString("token", token).commit();
        return currentUser();
    }

    /** The user AppState.getCurrentUser hands over, once it arrives. */
    public static User currentUser() {
        // A one-element array lets the lambda hand the user back, and the Kotlin callback must
        // return Unit.
        final User[] user = new User[1];
        AppState.getCurrentUser(u -> {
            user[0] = u;
            return Unit.INSTANCE;
        });
        // Waits up to 10 s for the callback to fill the slot before returning it.
        Wait.until(() -> user[0] != null, 10_000);
        return user[0];
    }
}
