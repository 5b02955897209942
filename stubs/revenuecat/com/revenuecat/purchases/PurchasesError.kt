/*
 * Stand-in for RevenueCat's PurchasesError and PurchasesErrorCode
 * (com.revenuecat.purchases:purchases 4.x); see Purchases.kt.
 */
package com.revenuecat.purchases

class PurchasesError(
    val code: PurchasesErrorCode,
    val underlyingErrorMessage: String? = null
) {
    val message: String = code.description
}

enum class PurchasesErrorCode(val code: Int, val description: String) {
    StoreProblemError(2, "There was a problem with the store.")
}
