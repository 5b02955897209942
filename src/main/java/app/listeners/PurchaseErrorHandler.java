/*
 * Purchase failure callback that shows the RevenueCat error message in a long toast over the
 * paywall activity.
 */
package app.listeners;

import android.widget.Toast;

import com.revenuecat.purchases.PurchasesError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PurchaseErrorHandler extends Lambda implements Function2 {
    public final PaywallOfferClickListener.PurchaseAction parent;

    public PurchaseErrorHandler(PaywallOfferClickListener.PurchaseAction parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Object invoke(Object errorArg, Object userCancelledArg) {
        PurchasesError error = (PurchasesError) errorArg;
        ((Boolean) userCancelledArg).booleanValue();
        // The toast shows for every error, cancellations included. Duration 1 is
        // Toast.LENGTH_LONG.
        Toast.makeText(this.parent.listener.activity, error.getMessage(), 1).show();
        return Unit.INSTANCE;
    }
}
