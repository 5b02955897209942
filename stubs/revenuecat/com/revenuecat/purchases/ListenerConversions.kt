/*
 * Stand-in for RevenueCat's lambda forms of the Purchases calls (com.revenuecat.purchases:purchases
 * 4.x); see Purchases.kt in this folder for how the stand-in answers.
 */
package com.revenuecat.purchases

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

private val ignoreError: (error: PurchasesError) -> Unit = {}
private val ignorePurchaseError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> }

fun Purchases.purchaseProductWith(
    activity: Activity,
    skuDetails: SkuDetails,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = ignorePurchaseError,
    onSuccess: (purchase: Purchase, purchaserInfo: PurchaserInfo) -> Unit
) {
    purchaseProduct(activity, skuDetails, onError, onSuccess)
}

fun Purchases.restorePurchasesWith(
    onError: (error: PurchasesError) -> Unit = ignoreError,
    onSuccess: (purchaserInfo: PurchaserInfo) -> Unit
) {
    restorePurchases(onError, onSuccess)
}

fun Purchases.getSubscriptionSkusWith(
    skus: List<String>,
    onError: (error: PurchasesError) -> Unit = ignoreError,
    onReceiveSkus: (skus: List<SkuDetails>) -> Unit
) {
    getSubscriptionSkus(skus, onError, onReceiveSkus)
}
