/*
 * Walks a new user through every onboarding screen, and then the sign-in screen, as separate
 * Robolectric activities. After each tap, open takes the next started intent of the expected class
 * from StartSupport and builds that activity from it, so the screens run one at a time rather than
 * as a real back stack. j4 picks rows in each list, then checks both the local preferences and the
 * user record on ApiServer. j5 checks the unknown-email error, the magic-link message and closing
 * the sign-in screen.
 */
package com.pritebex.faithful.activities.onboarding;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.StartSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import testsupport.ApiServer;
import testsupport.ApiServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 onboarding (Welcome to MainActivity, with what the new user saved) and J5 sign-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void j4_newUserWalksToMainActivityWithChoicesSaved() throws Exception {
        // A link with a pastor code opens the app of a user with no token: welcome.
        StartSupport.launch("faithful://open?pastor_code=https://app.example/GRACE7");
        // Consumes the splash's start; with no token it leads to the welcome screen.
        OnboardingWelcomeActivity welcome = open(OnboardingWelcomeActivity.class);
        welcome.continueButton.performClick();

        OnboardingPrimaryPastorActivity primary = open(OnboardingPrimaryPastorActivity.class);
        // Continue stays disabled until a primary pastor is picked.
        assertFalse(primary.continueView.isEnabled());
        clickRow(primary.recycler, 0);
        // Captured right after the pick, to compare with the server's primaryPastor at the end.
        String primaryPastor = AppState.primaryPastorId;
        assertTrue(primary.continueView.isEnabled());
        primary.continueView.performClick();

        OnboardingPastorListActivity pastors = open(OnboardingPastorListActivity.class);
        clickRow(pastors.recycler, 1);
        // Read from the adapter, so the expected follow list does not depend on how the fixed
        // pastor data is ordered.
        String followed = ((app.adapters.PastorListAdapter) pastors.recycler.getAdapter()).pastors.get(1).get_id();
        pastors.continueView.performClick();

        OnboardingFocusActivity focus = open(OnboardingFocusActivity.class);
        // The picks here and at attributes row 1 are what end up as the topicsFollowed and
        // pastorAttributes checked at the end.
        clickRow(focus.recycler, 0);
        focus.continueButton.performClick();

        OnboardingPastorAttributesActivity attributes = open(OnboardingPastorAttributesActivity.class);
        clickRow(attributes.recycler, 1);
        attributes.continueButton.performClick();

        OnboardingDailyGoalActivity goal = open(OnboardingDailyGoalActivity.class);
        // Spinner index 2 is saved as a daily goal of 10, as checked at the end.
        goal.goalSpinner.setSelection(2);
        goal.continueText.performClick();

        open(OnboardingNotificationsActivity.class).remindButton.performClick();

        OnboardingNotificationsTimeActivity time = open(OnboardingNotificationsTimeActivity.class);
        time.getContinueButton().performClick();
        // Continue before a time is picked shows this toast.
        assertEquals("Please set time.", ShadowToast.getTextOfLatestToast());
        // Calls the picker's callback directly with hour 20 and minute 5, which schedules an alarm
        // and is saved as notificationHour and notificationMinute.
        time.onTimeSet(null, 20, 5);
        AlarmManager alarms = (AlarmManager) ApplicationProvider.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        time.getContinueButton().performClick();

        OnboardingSignUpActivity signUp = open(OnboardingSignUpActivity.class);
        signUp.continueButton.performClick();
        // An empty email field is refused with this toast.
        assertEquals("blank email", ShadowToast.getTextOfLatestToast());
        signUp.emailField.setText("j4@example.com");
        signUp.continueButton.performClick();
        // MainActivity replaces the onboarding screens: Back does not return to sign-up.
        assertTrue((StartSupport.started(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        SharedPreferences prefs = AppState.getPreferences().getPrefs();
        assertEquals(10, prefs.getInt("dailyGoalDuration", 0));
        assertEquals(20, prefs.getInt("notificationHour", 0));
        assertEquals(5, prefs.getInt("notificationMinute", 0));
        JSONObject user = new JSONObject(ApiServer.get("users/sync", prefs.getString("token", "")));
        assertEquals("j4@example.com", user.getString("email"));
        assertEquals(primaryPastor, user.getString("primaryPastor"));
        // The primary pastor comes first, then the one picked in the list; compared as exact JSON,
        // so order and duplicates matter.
        assertEquals("[\"" + primaryPastor + "\",\"" + followed + "\"]", user.getJSONArray("pastorsFollowed").toString());
        assertEquals("[\"Faith\"]", user.getJSONArray("topicsFollowed").toString());
        assertEquals("[\"Worship\"]", user.getJSONArray("pastorAttributes").toString());
        // The code from the splash link at the very start is kept through all onboarding steps
        // into the new user.
        assertEquals("GRACE7", user.getString("pastorCode"));
    }

    @Test
    public void j5_signInSendsMagicLinkOrShowsError() {
        // The welcome screen hides its sign-in button: the sign-up screen's link leads to sign-in.
        StartSupport.open(OnboardingSignUpActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), OnboardingSignUpActivity.class)).signInView.performClick();

        OnboardingSignInActivity signIn = open(OnboardingSignInActivity.class);
        signIn.emailField.setText("nobody@example.com");
        signIn.continueButton.performClick();
        // The lookup finishes later, so the error view is awaited before its text is read.
        Wait.until(() -> signIn.errorView.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("No account found for this email", signIn.errorView.getText().toString());

        // The same screen is used for the second try, now that the user exists.
        ApiServer.signUpUser("j5@example.com");
        signIn.emailField.setText("j5@example.com");
        signIn.continueButton.performClick();
        OnboardingMagicLinkSentActivity sent = open(OnboardingMagicLinkSentActivity.class);
        assertTrue(sent.messageView.getText().toString().startsWith("We sent a magic link to j5@example.com."));
        // ApiServer recorded a link for this email, so the request reached it.
        assertNotNull(ApiServer.lastMagicLink("j5@example.com"));

        signIn.closeButton.performClick();
        // Close finishes the sign-in screen itself.
        assertTrue(signIn.isFinishing());
    }

    /** Opens the activity the app started last of this class, once its lists (if any) are filled. */
    private static <T extends android.app.Activity> T open(Class<T> activityClass) {
        // Takes the first matching start after those already consumed; other starts passed on the
        // way are dropped.
        Intent intent = StartSupport.started(activityClass);
        return StartSupport.open(activityClass, intent);
    }

    private static void clickRow(RecyclerView recycler, int position) {
        // Waits until the list has a row at position, for example at least 2 rows for position 1.
        Wait.until(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position, 10_000);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        // Only rows laid out within the 1920 px height have a holder; a row further down would
        // make this throw NullPointerException.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
