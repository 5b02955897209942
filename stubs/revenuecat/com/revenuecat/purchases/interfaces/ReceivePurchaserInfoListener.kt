/*
 * Stand-in for RevenueCat's ReceivePurchaserInfoListener (com.revenuecat.purchases:purchases 4.x);
 * see ../Purchases.kt.
 */
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.PurchaserInfo

/**
 * The SDK's interface also has onError(PurchasesError).
 */
interface ReceivePurchaserInfoListener {
    fun onReceived(purchaserInfo: PurchaserInfo)
}
