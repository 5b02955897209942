/*
 * Stand-in for RevenueCat's PurchaserInfo, EntitlementInfos and EntitlementInfo
 * (com.revenuecat.purchases:purchases 4.x), with the members the app reads; see Purchases.kt.
 */
package com.revenuecat.purchases

import java.util.Date

class PurchaserInfo(val entitlements: EntitlementInfos)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> = all.filter { it.value.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo(
    val isActive: Boolean,
    val originalPurchaseDate: Date,
    val expirationDate: Date?
)
