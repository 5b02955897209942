/*
 * A JUnit rule that, before each test, returns the server to its seed data and then clears the
 * app's static session state.
 */
package testsupport;

import org.junit.rules.ExternalResource;

/**
 * JUnit rule for tests that talk to the API server stand-in (stubs/server): before each test it
 * starts the stand-in if needed, resets it to its seed data and resets the app's Session. Use as
 * {@code @Rule public ApiServerRule server = new ApiServerRule();}
 */
public final class ApiServerRule extends ExternalResource {
    @Override
    protected void before() {
        ApiServer.resetServer();
        Session.reset();
    }
}
