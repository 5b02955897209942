/*
 * Robolectric tests of the order in which AppState.getCurrentUser finds a user and of how API
 * error bodies become exception messages. Before each test there is no user in memory, the token
 * is empty, and no stored blob exists. The server rule supplies the API that signUpUser registers
 * users with, whose returned tokens authorise lookups; the token "refused" is one it rejects.
 */
package app;

import com.pritebex.faithful.models.User;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiSetup;
import app.network.TokenCallback;
import app.network.UserCallback;
import app.state.AppState;
import app.util.Checks;
import com.pritebex.faithful.MainApplication;
import kotlin.Unit;
import testsupport.ApiServer;
import testsupport.ApiServerRule;
import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** AppState.getCurrentUser looks in memory, then CurrentUser.blob, then asks the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CurrentUserLookupTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * This is the file the lookup writes. Deleting it before each test stops a blob left by one
     * test from answering the next.
     */
    private final File blob = new File(MainApplication.appContext.getFilesDir(), "CurrentUser.blob");

    @Before
    public void noUserYet() {
        AppState.currentUser = null;
        AppState.authToken = "";
        blob.delete();
    }

    @Test
    public void memoryComesFirst() {
        User inMemory = new User();
        inMemory.setEmail("memory@example.com");
        AppState.currentUser = inMemory;
        // A valid token for a different user shows that the in-memory user wins without the API
        // being asked.
        AppState.authToken = ApiServer.signUpUser("other@example.com");

        // assertSame checks identity, so the very object set above must come back, not an equal
        // copy.
        assertSame(inMemory, Session.currentUser());
    }

    @Test
    public void apiAnswerIsKeptAndThenReadFromTheBlob() {
        AppState.authToken = ApiServer.signUpUser("lookup@example.com");

        assertEquals("lookup@example.com", Session.currentUser().getEmail());
        assertTrue(blob.isFile());

        // A fresh start: nothing in memory and a token the API refuses; the blob still answers.
        AppState.currentUser = null;
        AppState.authToken = "refused";
        assertEquals("lookup@example.com", Session.currentUser().getEmail());
    }

    @Test
    public void noUserAnywhereGivesTheEmptyUser() {
        // With nothing in memory, no blob and a rejected token, every source fails, so the lookup
        // falls back to the placeholder user that Checks.isEmpty recognises.
        AppState.authToken = "refused";

        assertTrue(Checks.isEmpty(Session.currentUser(), "user", ""));
    }

    @Test
    public void apiErrorBodyBecomesItsMessage() {
        // One slot per request. The callbacks run asynchronously, so the test polls until both
        // slots are filled, for at most 10,000 ms.
        final Exception[] errors = new Exception[2];
        ApiSetup.dataApi.syncUser("refused").enqueue(new UserCallback((e, user) -> {
            errors[0] = e;
            return Unit.INSTANCE;
        }));
        // Registering the address first makes the later sign-up with the same address a duplicate.
        ApiServer.signUpUser("taken@example.com");
        ApiSetup.dataApi.signUp("accesstoken2", "taken@example.com", "", new ArrayList<>())
                .enqueue(new TokenCallback((e, json) -> {
                    errors[1] = (Exception) e;
                    return Unit.INSTANCE;
                }));
        Wait.until(() -> errors[0] != null && errors[1] != null, 10_000);

        assertEquals("Invalid token", errors[0].getMessage());
        assertEquals("An account with this email already exists", errors[1].getMessage());
    }
}
