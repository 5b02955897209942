/*
 * Handles a tap on the restore-purchases control of SubscriptionSummaryFragment: the control is
 * greyed and disabled, purchases are restored through the Purchases library, and on success the
 * result is stored. With any active entitlement, syncEnabled is set and the first entitlement's
 * original purchase and expiration dates go into AppState and preferences; with none, a toast
 * appears and syncEnabled is cleared. Either way the control is re-enabled, userNotifier observers
 * are told of the change and the fragment refreshes its subscription text.
 */
package app.ui

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.state.AppState
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith
import com.pritebex.faithful.R

class RestoreClickListener(private val owner: SubscriptionSummaryFragment, private val view: View): View.OnClickListener {

    override fun onClick(v: View) {
        owner.restoreView?.setTextColor(ContextCompat.getColor(v.context, R.color.battleship_grey_32))
        // Stays disabled until a restore result arrives, so repeated taps cannot start more
        // restores.
        owner.restoreView?.isEnabled = false

        Purchases.sharedInstance.restorePurchasesWith(
            onSuccess = { purchaserInfo ->
                if (!purchaserInfo.entitlements.active.isEmpty()) {
                    AppState.syncEnabled = true
                    // Which entitlement counts as first follows the iteration order of the active
                    // map.
                    val keys = purchaserInfo.entitlements.active.keys.toTypedArray()
                    AppState.lastLoginDate = purchaserInfo.entitlements.active[keys[0]]?.originalPurchaseDate
                    AppState.lastSyncDate = purchaserInfo.entitlements.active[keys[0]]?.expirationDate
                    AppState.getPreferences()?.editor?.putBoolean("isPaid", AppState.syncEnabled)
                    // Dates are stored as epoch milliseconds.
                    AppState.getPreferences()?.editor?.putLong("subStartDate", AppState.lastLoginDate?.time!!)
                    AppState.getPreferences()?.editor?.putLong("subRenewalDate", AppState.lastSyncDate?.time!!)
                    AppState.getPreferences()?.editor?.apply()
                    owner.restoreView?.setTextColor(ContextCompat.getColor(v.context, R.color.red_pink))
                    owner.restoreView?.isEnabled = true
                } else {
                    Toast.makeText(view.context, "No subscription found", Toast.LENGTH_LONG).show()
                    // if restore did not return any purchases the new state of the app will be syncEnabled = false
                    AppState.syncEnabled = false
                    owner.restoreView?.setTextColor(ContextCompat.getColor(v.context, R.color.red_pink))
                    owner.restoreView?.isEnabled = true
                }

                AppState.userNotifier.notifyChanged(true)

                owner.updateSubscriptionText()
            }
        )
    }
}
