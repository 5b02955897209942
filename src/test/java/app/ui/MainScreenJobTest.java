/*
 * Gives each subclass an ApiServerRule and a MainActivity controller field that the test fills in.
 * After each test, the activity is paused, stopped and destroyed, but only when one was opened.
 */
package app.ui;

import com.pritebex.faithful.activities.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.android.controller.ActivityController;

import testsupport.ApiServerRule;

/** Base of the job tests that run in a signed-in MainActivity against the API stand-in. */
public abstract class MainScreenJobTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();
    protected ActivityController<MainActivity> main;

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }
}
