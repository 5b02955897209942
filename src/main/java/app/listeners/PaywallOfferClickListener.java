/*
 * Click handler on the paywall that turns the selected plan position into a product and a set of
 * analytics fields. It logs an offer-accept event, then either closes the paywall or starts a
 * purchase. Positions 1 to 4 select stored SkuDetails and write price and plan labels into the
 * shared offers map. Position 0, and any other value, means free. Once the current user is
 * fetched, UserProfileSender sends the event. With no product, sync is turned off and the activity
 * closes. Otherwise PurchaseAction starts the RevenueCat purchase.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;
import app.state.AppState;
import app.analytics.UserProfileSender;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.models.User;

import java.util.Map;

import app.util.Checks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PaywallOfferClickListener implements View.OnClickListener {
    public final PaywallActivityNew activity;
    /**
     * Written on every click and passed to UserProfileSender, so the logged fields follow the latest
     * selection.
     */
    public final Map offers;

    public PaywallOfferClickListener(PaywallActivityNew pan, Map offers) {
        this.activity = pan;
        this.offers = offers;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A Ref holds the product so that the PurchaseAction created later can read the chosen
            // SkuDetails.
            Ref.ObjectRef skuRef = new Ref.ObjectRef();
            skuRef.element = null;

            // Positions 0 to 4 are free, basic, sponsorship, charitable and legacy. Any other
            // value falls back to free, which has no subId.
            this.offers.remove("subId");
            // Clearing subId before the branches means a free choice made after an earlier paid
            // click logs no leftover subId.
            if (this.activity.selectedPlanPosition == 0) {
                skuRef.element = null;
                this.offers.put("subType", "free");
            } else if (this.activity.selectedPlanPosition == 1) {
                SkuDetails skuDetails = this.activity.basicPlanSku;
                // A paid plan whose SkuDetails was never loaded throws here, and the other paid
                // plans behave the same way. The outer catch prints the exception, and nothing is
                // logged or purchased.
                Intrinsics.checkNotNull(skuDetails);
                skuRef.element = skuDetails;
                // subType holds the price label and subId the plan name. For example, position 1
                // logs subType "2.99" and subId "basic".
                this.offers.put("subType", "2.99");
                this.offers.put("subId", "basic");
            } else if (this.activity.selectedPlanPosition == 2) {
                SkuDetails skuDetails2 = this.activity.sponsorshipPlanSku;
                Intrinsics.checkNotNull(skuDetails2);
                skuRef.element = skuDetails2;
                this.offers.put("subType", "9.99");
                this.offers.put("subId", "sponsorship");
            } else if (this.activity.selectedPlanPosition == 3) {
                SkuDetails skuDetails3 = this.activity.charitablePlanSku;
                Intrinsics.checkNotNull(skuDetails3);
                skuRef.element = skuDetails3;
                this.offers.put("subType", "12.99");
                this.offers.put("subId", "charitable");
            } else if (this.activity.selectedPlanPosition == 4) {
                SkuDetails skuDetails4 = this.activity.legacyPlanSku;
                Intrinsics.checkNotNull(skuDetails4);
                skuRef.element = skuDetails4;
                this.offers.put("subType", "19.99");
                this.offers.put("subId", "legacy");
            } else {
                skuRef.element = null;
                this.offers.put("subType", "free");
            }
            String eventName = "offer_modal_accept";
            // Logging has its own catch, so a failure there still lets the paywall close or the
            // purchase start below.
            try {
                AppState.getCurrentUser(new UserProfileSender(this.offers, eventName));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((SkuDetails) skuRef.element == null) {
                // Sync is turned off before the activity closes with result 0, which is
                // Activity.RESULT_CANCELED.
                AppState.syncEnabled = false;
                this.activity.setResult(0);
                this.activity.finish();
            } else {
                // The current user is fetched a second time, this time to run the purchase.
                AppState.getCurrentUser(new PurchaseAction(this, skuRef));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }



    }

    // Identifies the user with RevenueCat and starts the purchase of the selected product
    public static final class PurchaseAction extends Lambda implements Function1 {
        public final PaywallOfferClickListener listener;
        public final Ref.ObjectRef skuRef;

        public PurchaseAction(PaywallOfferClickListener listener, Ref.ObjectRef skuRef) {
            super(1);
            this.listener = listener;
            this.skuRef = skuRef;
        }

        @Override
        public Object invoke(Object userArg) {
            User user = (User) userArg;
            // Nothing happens when Checks.isEmpty reports the user.
            if (!Checks.isEmpty(user, "user", "")) {
                Purchases.Companion companion = Purchases.Companion;
                Purchases sharedInstance = companion.getSharedInstance();
                // The order is identify, then set the email, then purchase. A null id or email
                // throws out of invoke before any purchase starts.
                String userId = user.get_id();
                Intrinsics.checkNotNull(userId);
                // The null second argument passes no listener for the identify result.
                sharedInstance.identify(userId, null);
                Purchases sharedInstance1 = companion.getSharedInstance();
                String email = user.getEmail();
                Intrinsics.checkNotNull(email);
                sharedInstance1.setEmail(email);
                Purchases sharedInstance2 = companion.getSharedInstance();
                PaywallActivityNew paywallActivity = this.listener.activity;
                SkuDetails skuDetails = (SkuDetails) this.skuRef.element;
                Intrinsics.checkNotNull(skuDetails);
                // Purchase failures go to PurchaseErrorHandler and success goes to
                // PurchaseInfoHandler. Both reach this listener's activity through this action.
                ListenerConversionsKt.purchaseProductWith(sharedInstance2, paywallActivity, skuDetails,
                        new PurchaseErrorHandler(this), new PurchaseInfoHandler(this));
            }
            return Unit.INSTANCE;
        }
    }
}
