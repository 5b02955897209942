/*
 * Shows the subscription summary fragment inside MainActivity and checks what it says for an
 * unpaid user and a paid user. Before each test, the purchase state is reset, a user signs up, and
 * the fragment is added to the main container. The paid case grants an entitlement with fixed
 * start and renewal instants, taps restore, and waits for the header to change before reading the
 * dates.
 */
package player;

import android.widget.TextView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.revenuecat.purchases.Purchases;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.SubscriptionSummaryFragment;
import testsupport.ApiServerRule;
import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13: the subscription summary, shown in MainActivity's container as the profile's row shows it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    private SubscriptionSummaryFragment summary;

    @Before
    public void open() {
        // Clears any purchase state an earlier test left behind, before the activity reads it.
        Purchases.resetForTesting();
        Session.signIn("subscription@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        summary = new SubscriptionSummaryFragment();
        // The commit is asynchronous, so the Wait.idle below lets the transaction run and the view
        // exist before text() calls requireView.
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_activity_container, summary, "SubscriptionSummaryFragment")
                .addToBackStack(null).commit();
        Wait.idle(100);
    }

    @After
    public void forgetGrants() {
        // Resetting again afterwards keeps this test's grant from carrying into later tests in the
        // same JVM.
        Purchases.resetForTesting();
    }

    private String text(int id) {
        // requireView throws if the fragment has no view yet, which is why setup waits after the
        // commit.
        return ((TextView) summary.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidUserSeesThePitch() {
        assertEquals("Subscribe Today", text(R.id.fragment_subscription_summary_header));
        assertTrue(text(R.id.fragment_subscription_summary_desc).startsWith("Make faith part of your daily life"));
    }

    @Test
    public void restoreWithoutPurchaseSaysNoSubscriptionFound() {
        // With nothing granted, restore reports the empty result as a toast.
        summary.restoreView.performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null, 5_000);
        assertEquals("No subscription found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userMarkedPaidSeesTheDates() {
        // Two fixed instants; the description must contain both, each formatted as full month
        // name, day and year in the default locale.
        Date start = new Date(1_700_000_000_000L);
        Date renewal = new Date(1_702_600_000_000L);
        Purchases.grantEntitlementForTesting("PayWhatYouCan", start, renewal);
        summary.restoreView.performClick();
        // The header changing marks the end of the restore, so this polls it for up to 5 s.
        Wait.until(() -> text(R.id.fragment_subscription_summary_header).equals("You Subscribed on Google Play"), 5_000);
        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy");
        String description = text(R.id.fragment_subscription_summary_desc);
        // The description doubles as the failure message, so a mismatch shows the actual text.
        assertTrue(description, description.contains(format.format(start)));
        assertTrue(description, description.contains(format.format(renewal)));
    }
}
