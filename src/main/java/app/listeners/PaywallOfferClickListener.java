package app.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;
import app.state.AppState;
import app.analytics.LogEventAction;
import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.models.User;

import java.util.Map;

import support.outline.OutlineSupport;

/**
 * Accept button of the offer modal. It records the chosen plan in offers and logs the event. It
 * then closes the paywall for the free plan or starts the purchase.
 */
public final class PaywallOfferClickListener implements View.OnClickListener {
    public final PaywallActivityNew activity;
    /**
     * Written on every click and passed to LogEventAction, so the logged fields follow the latest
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
            // Holds the chosen product so PurchaseAction can read it later. Null stands for the
            // free plan.
            y.q.c.m skuRef = new y.q.c.m();
            skuRef.f = null;

            // Positions 0 to 4 are free, basic, sponsorship, charitable and legacy. Any other
            // value falls back to free.
            if (this.activity.selectedPlanPosition == 0) {
                skuRef.f = null;
                this.offers.put("subType", "free");
            } else if (this.activity.selectedPlanPosition == 1) {
                SkuDetails skuDetails = this.activity.basicPlanSku;
                y.q.c.g.c(skuDetails);
                skuRef.f = skuDetails;
                // subType carries the plan's price label, for example "2.99" for basic and "19.99"
                // for legacy.
                this.offers.put("subType", "2.99");
                this.offers.put("subId", "basic");
            } else if (this.activity.selectedPlanPosition == 2) {
                SkuDetails skuDetails2 = this.activity.sponsorshipPlanSku;
                y.q.c.g.c(skuDetails2);
                skuRef.f = skuDetails2;
                this.offers.put("subType", "9.99");
                this.offers.put("subId", "sponsorship");
            } else if (this.activity.selectedPlanPosition == 3) {
                SkuDetails skuDetails3 = this.activity.charitablePlanSku;
                y.q.c.g.c(skuDetails3);
                skuRef.f = skuDetails3;
                this.offers.put("subType", "12.99");
                this.offers.put("subId", "charitable");
            } else if (this.activity.selectedPlanPosition == 4) {
                SkuDetails skuDetails4 = this.activity.legacyPlanSku;
                y.q.c.g.c(skuDetails4);
                skuRef.f = skuDetails4;
                this.offers.put("subType", "19.99");
                this.offers.put("subId", "legacy");
            } else {
                skuRef.f = null;
                this.offers.put("subType", "free");
            }
            String eventName = "offer_modal_accept";
            try {
                // A failure starting the log is only printed, so it does not stop the close or the
                // purchase.
                AppState.userRepository.getCurrentUser(new LogEventAction(this.offers, eventName));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((SkuDetails) skuRef.f == null) {
                // Free plan: sync is turned off and the paywall returns 0, which is
                // Activity.RESULT_CANCELED.
                AppState.syncEnabled = false;
                this.activity.setResult(0);
                this.activity.finish();
            } else {
                // Paid plan: the purchase starts only after the current user has loaded.
                AppState.userRepository.getCurrentUser(new PurchaseAction(this, skuRef));
            }
        } catch (Exception ex) {
            // Any other failure is printed, and the paywall stays open.
            ex.printStackTrace();
        }



    }

    // Identifies the user with RevenueCat and starts the purchase of the selected product
    public static final class PurchaseAction extends y.q.c.h implements y.q.b.l {
        public final PaywallOfferClickListener listener;
        public final y.q.c.m skuRef;

        public PurchaseAction(PaywallOfferClickListener listener, y.q.c.m skuRef) {
            super(1);
            this.listener = listener;
            this.skuRef = skuRef;
        }

        @Override
        public Object invoke(Object userArg) {
            User user = (User) userArg;
            // Nothing happens when failsParamCheck reports the user.
            if (!OutlineSupport.failsParamCheck(user, "user", "")) {
                Purchases.Companion companion = Purchases.Companion;
                Purchases sharedInstance = companion.getSharedInstance();
                String userId = user.get_id();
                y.q.c.g.c(userId);
                // The user id and email are set before the purchase, so it is recorded against
                // this user.
                sharedInstance.identify(userId, null);
                Purchases sharedInstance1 = companion.getSharedInstance();
                String email = user.getEmail();
                y.q.c.g.c(email);
                sharedInstance1.setEmail(email);
                Purchases sharedInstance2 = companion.getSharedInstance();
                PaywallActivityNew paywallActivity = this.listener.activity;
                SkuDetails skuDetails = (SkuDetails) this.skuRef.f;
                y.q.c.g.c(skuDetails);
                // The error goes to PurchaseErrorHandler and success to PurchaseInfoHandler.
                ListenerConversionsKt.purchaseProductWith(sharedInstance2, paywallActivity, skuDetails,
                        new PurchaseErrorHandler(this), new PurchaseInfoHandler(this));
            }
            return y.l.a;
        }
    }
}
