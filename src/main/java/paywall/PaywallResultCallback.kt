package paywall

import app.notepad.prefs.BillingHelper
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler

/**
 * Result of a paywall opened from a tab or dialog: the premium status is read again, whatever the
 * result, and the screen stays where it is.
 */
class PaywallResultCallback : PaywallResultHandler {
    override fun onActivityResult(result: PaywallResult) {
        BillingHelper.checkSubscriptionStatus()
    }

    companion object {
        /** The one the second paywall's handler (SubscriptionClickListener) creates on its first tap. */
        @JvmField var instance: PaywallResultCallback? = null
    }
}
