// Stand-in for RevenueCat's paywall launcher (com.revenuecat.purchases.ui.revenuecatui.activity):
// no paywall is shown and no purchase is made; launching reports PaywallResult.Cancelled at once.
package com.revenuecat.purchases.ui.revenuecatui.activity

import android.app.Activity

sealed class PaywallResult {
    object Cancelled : PaywallResult()
    class Purchased(val customerInfo: Any?) : PaywallResult()
    class Error(val error: Any?) : PaywallResult()
    class Restored(val customerInfo: Any?) : PaywallResult()
}

interface PaywallResultHandler {
    fun onActivityResult(result: PaywallResult)
}

class PaywallActivityLauncher(val activity: Activity, val resultHandler: PaywallResultHandler) {
    fun launch(offeringIdentifier: String) {
        resultHandler.onActivityResult(PaywallResult.Cancelled)
    }
}
