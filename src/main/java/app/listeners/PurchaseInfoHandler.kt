/*
 * Runs once a purchase completes, given the billing Purchase and the purchaser info. When the
 * entitlement is active, it updates AppState, writes the paid flag and subscription dates to
 * preferences, and notifies user observers. Only after that does it post FinishResultRunnable to
 * the owning listener's activity on the UI thread.
 */
package app.listeners

import app.state.AppState
import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.PurchaserInfo

class PurchaseInfoHandler(@JvmField val owner: PaywallOfferClickListener.PurchaseAction) : (Purchase, PurchaserInfo) -> Unit {

    /** Stores the paid state and subscription dates when the PayWhatYouCan entitlement is active. */
    override fun invoke(product: Purchase, purchaseInfo: PurchaserInfo) {
        if (purchaseInfo.entitlements["PayWhatYouCan"]?.isActive == true) {
            AppState.run {
                syncEnabled = true

                // The start date is the originalPurchaseDate of whichever active entitlement comes
                // first among the keys, not necessarily PayWhatYouCan's.
                lastLoginDate = purchaseInfo.entitlements.active.let { entitlements ->
                    entitlements[entitlements.keys.toTypedArray()[0]]?.originalPurchaseDate
                }

                // The renewal date is that same first entitlement's expirationDate, stored in
                // lastSyncDate.
                lastSyncDate = purchaseInfo.entitlements.active.let { entitlements ->
                    entitlements[entitlements.keys.toTypedArray()[0]]?.expirationDate
                }

                // Saved under isPaid, subStartDate and subRenewalDate; the dates are stored as
                // their millisecond times, and apply writes the edits.
                getPreferences()?.editor?.putBoolean("isPaid", syncEnabled)
                getPreferences()?.editor?.putLong("subStartDate", lastLoginDate!!.time)
                getPreferences()?.editor?.putLong("subRenewalDate", lastSyncDate!!.time)
                getPreferences()?.editor?.apply()

                userNotifier.notifyChanged(true)

                // runOnUiThread runs the finishing work on the activity's main thread.
                val runnable = FinishResultRunnable(this@PurchaseInfoHandler)
                owner.listener.activity.runOnUiThread(runnable)
            }
        }
    }
}
