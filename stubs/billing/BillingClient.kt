// Stands for Google Play Billing (com.android.billingclient), which can't be had here. Only what the
// subscription screen calls: a purchase and the list of purchases. It always answers unpaid (the
// user cancelled, nothing bought) unless a test sets paid.
package com.android.billingclient.api

import android.app.Activity

object BillingResponseCode {
    const val OK = 0
    const val USER_CANCELED = 1
}

class BillingResult(val responseCode: Int)

object BillingClient {
    /** Set by a test alone: purchases then pass. */
    @JvmStatic
    var paid = false
    private val purchased = LinkedHashSet<String>()

    /** Buys productId: unpaid, the answer is USER_CANCELED and nothing is bought. */
    fun launchBillingFlow(activity: Activity, productId: String): BillingResult {
        if (!paid) return BillingResult(BillingResponseCode.USER_CANCELED)
        purchased.add(productId)
        return BillingResult(BillingResponseCode.OK)
    }

    /** The products bought and still paid for. */
    fun queryPurchases(): List<String> = if (paid) purchased.toList() else emptyList()
}
