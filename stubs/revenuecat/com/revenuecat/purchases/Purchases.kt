/*
 * Stand-in for RevenueCat's Purchases (com.revenuecat.purchases:purchases 4.x), with only the
 * members the app calls. RevenueCat and Google Play cannot be had here, so it answers as a store
 * for a user who has paid nothing: a purchase ends in its error handler, a restore finds no active
 * entitlement, and a product look-up returns plain subscription products with the ids asked for.
 * Only a test's own call (grantEntitlementForTesting) may add an active entitlement. Listeners are
 * called on the main thread, as the SDK does.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import org.json.JSONObject
import java.util.Date

/**
 * identify never calls its listener in this stub, whereas the SDK passes the user's PurchaserInfo
 * to it.
 */
class Purchases private constructor() {
    /** The stand-in keeps no user: its answers are the same for every user. */
    fun identify(newAppUserID: String, listener: ReceivePurchaserInfoListener?) {
    }

    /**
     * The email is dropped here; the SDK stores it as a subscriber attribute.
     */
    fun setEmail(email: String?) {
    }

    internal fun purchaseProduct(
        activity: Activity,
        skuDetails: SkuDetails,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (Purchase, PurchaserInfo) -> Unit
    ) {
        onMain {
            onError(
                PurchasesError("The store refused the purchase of " + skuDetails.sku + "."),
                false
            )
        }
    }

    internal fun restorePurchases(
        onError: (PurchasesError) -> Unit,
        onSuccess: (PurchaserInfo) -> Unit
    ) {
        onMain { onSuccess(purchaserInfo()) }
    }

    internal fun getSubscriptionSkus(
        skus: List<String>,
        onError: (PurchasesError) -> Unit,
        onReceiveSkus: (List<SkuDetails>) -> Unit
    ) {
        val products = skus.map { sku ->
            SkuDetails(JSONObject().put("productId", sku).put("type", "subs").put("title", sku).toString())
        }
        onMain { onReceiveSkus(products) }
    }

    private fun purchaserInfo(): PurchaserInfo = PurchaserInfo(EntitlementInfos(HashMap(granted)))

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }

    companion object {
        private var configured: Purchases? = null
        private val granted = LinkedHashMap<String, EntitlementInfo>()

        @JvmStatic
        val sharedInstance: Purchases
            get() = configured ?: throw IllegalStateException("Purchases.configure was not called")

        @JvmStatic
        fun configure(context: Context, apiKey: String): Purchases {
            // The context and API key are ignored here; the SDK sets itself up with them.
            val purchases = Purchases()
            configured = purchases
            return purchases
        }

        /** Stand-in only: a test's own call that makes the store report an active entitlement. */
        @JvmStatic
        fun grantEntitlementForTesting(identifier: String, originalPurchaseDate: Date, expirationDate: Date?) {
            granted[identifier] = EntitlementInfo(true, originalPurchaseDate, expirationDate)
        }

        /** Stand-in only: forgets every granted entitlement. */
        @JvmStatic
        fun resetForTesting() {
            granted.clear()
        }
    }
}
