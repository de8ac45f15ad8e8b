// Stand-in for RevenueCat's paywall UI launcher (revenuecatui): billing is not rebuilt here. It shows no
// paywall and sells nothing: each launch answers at once that the user closed the paywall unpaid.
package com.revenuecat.purchases.ui.revenuecatui.activity

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

sealed class PaywallResult {
    object Cancelled : PaywallResult()
    class Purchased(val customerInfo: CustomerInfo) : PaywallResult()
    class Restored(val customerInfo: CustomerInfo) : PaywallResult()
    class Error(val error: PurchasesError) : PaywallResult()
}

fun interface PaywallResultHandler {
    fun onActivityResult(result: PaywallResult)
}

class PaywallActivityLauncher(private val host: Any, private val resultHandler: PaywallResultHandler) {
    fun launch(offeringIdentifier: String? = null) {
        resultHandler.onActivityResult(PaywallResult.Cancelled)
    }
}
