/*
 * Stand-in for RevenueCat's PurchasesError (com.revenuecat.purchases:purchases 4.x): the message
 * the store gives for a failed call; see Purchases.kt.
 */
package com.revenuecat.purchases

/**
 * Only a message here; the SDK's error also carries an error code.
 */
class PurchasesError(val message: String)
