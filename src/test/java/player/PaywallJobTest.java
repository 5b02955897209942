/*
 * Drives the paywall and pre-paywall screens in Robolectric against the local API server, with a
 * freshly signed-up user on top of the state the rule resets. open() builds PaywallActivityNew
 * through setup and then waits briefly, so each test starts with the plan rows laid out.
 * selected() reads a row's highlight by comparing background drawables. Tests click plan rows and
 * the accept view, then check the title, the selection, whether the activity is finishing, its
 * result, or the toast. The last two tests follow the path from MainActivity's repeated returns to
 * the pre-paywall, and from its continue button to the paywall.
 */
package player;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PrePaywallActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.ApiServerRule;
import testsupport.Session;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the paywall, opened as the app opens it, against the billing stand-in (it answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PaywallJobTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void signIn() {
        // The server reset leaves no users, so every test can sign up the same email again.
        Session.signIn("paywall@example.com");
    }

    private PaywallActivityNew open() {
        PaywallActivityNew paywall = Robolectric.buildActivity(PaywallActivityNew.class,
                new Intent(ApplicationProvider.getApplicationContext(), PaywallActivityNew.class)).setup().get();
        // Waits via Wait.idle(100) so work posted during creation has run before the test reads
        // the views.
        Wait.idle(100);
        return paywall;
    }

    private static boolean selected(ViewGroup row) {
        // Drawables loaded from the same resource share one ConstantState unless mutated.
        // Identical constant states therefore mean the row currently wears the pink-bordered
        // background.
        return row.getBackground().getConstantState()
                == ContextCompat.getDrawable(row.getContext(), R.drawable.rounded_white_pink_border).getConstantState();
    }

    @Test
    public void eachPlanShowsItselfAndIsSelected() {
        PaywallActivityNew paywall = open();
        ViewGroup[] rows = {paywall.freeLayout, paywall.basicLayout, paywall.sponsorLayout,
                paywall.charitableLayout, paywall.legacyLayout};
        String[] titles = {"Free Plan", "Basic Plan", "Sponsorship Plan", "Charitable Plan", "Legacy Plan"};
        // Clicks rows 0 to 4 in order, and at each step only the clicked row may look selected, so
        // a click must also clear the previous highlight. For example, at plan 2 the title must
        // read Sponsorship Plan and selectedPlanPosition must be 2.
        for (int plan = 0; plan < rows.length; plan++) {
            rows[plan].performClick();
            assertEquals(titles[plan], paywall.titleText.getText().toString());
            assertFalse(paywall.descriptionText.getText().toString().isEmpty());
            assertEquals(plan, paywall.selectedPlanPosition);
            for (int other = 0; other < rows.length; other++) {
                assertEquals(other == plan, selected(rows[other]));
            }
        }
    }

    @Test
    public void acceptOnFreeClosesThePaywall() {
        PaywallActivityNew paywall = open();
        paywall.freeLayout.performClick();
        // With the free plan chosen, accept must close the screen with RESULT_CANCELED rather than
        // a purchase result.
        paywall.acceptView.performClick();
        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).getResultCode());
    }

    @Test
    public void acceptOnPaidPlanShowsTheStoresRefusal() {
        PaywallActivityNew paywall = open();
        paywall.basicLayout.performClick();
        paywall.acceptView.performClick();
        // The refusal arrives asynchronously, so this polls for up to 5 s until a toast exists
        // before reading its text.
        Wait.until(() -> ShadowToast.getLatestToast() != null, 5_000);
        assertEquals("The store refused the purchase of basic.", ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void everyThirdReturnWhileUnpaidShowsThePrePaywall() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs for returns 1 and 2; together with the resume from setup(), MainActivity is resumed
        // three times.
        for (int returns = 1; returns < 3; returns++) {
            main.pause().stop();
            main.restart().resume(); // restart starts the activity again
        }
        // Each poll pops one started intent, so any earlier starts are skipped until the
        // pre-paywall's intent comes up. The clock-driven wait lets delayed work run.
        Wait.untilWithClock(() -> PrePaywallActivity.class.getName().equals(nextStartedClass(main.get())), 5_000);
        main.pause().stop().destroy();
    }

    private static String nextStartedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Yields null while nothing is queued, so the polling above can call this repeatedly.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void prePaywallContinueOpensThePaywall() {
        PrePaywallActivity pre = Robolectric.buildActivity(PrePaywallActivity.class).setup().get();
        ((TextView) pre.findViewById(R.id.activity_pre_paywall_continue)).performClick();
        // Continue must both start the paywall and finish the pre-paywall itself.
        Intent next = shadowOf(pre).getNextStartedActivity();
        assertEquals(PaywallActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(pre.isFinishing());
    }
}
