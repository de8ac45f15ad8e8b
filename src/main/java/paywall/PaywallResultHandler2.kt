package paywall

import android.app.Activity
import android.content.Intent
import app.notepad.prefs.BillingHelper
import com.my.notepad.activity.MainActivity
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler

/**
 * Result of the paywall opened from the terms screen (kind 2): refreshes the premium status and
 * goes on to the main screen, whatever the result.
 */
class PaywallResultHandler2(val activity: Activity, val kind: Int) : PaywallResultHandler {
    override fun onActivityResult(result: PaywallResult) {
        BillingHelper.checkSubscriptionStatus()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
