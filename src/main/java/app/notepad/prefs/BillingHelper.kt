/*
 * Tracks whether the user has an active subscription in a LiveData that starts false and is
 * refreshed asynchronously from the purchases SDK's customer info, where any active entitlement
 * counts as subscribed. A failed fetch only logs, leaving the last value in place.
 */
package app.notepad.prefs

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher

object BillingHelper
{
    val subscriptionStatus = MutableLiveData(false)
    fun checkSubscriptionStatus()
    {
        Log.d("RevCatHelper", "checkSubscriptionStatus: ")
        Purchases.sharedInstance.getCustomerInfoWith(
            onSuccess =
            { info ->
                subscriptionStatus.postValue(info.entitlements.active.isNotEmpty())
            },
            onError =
            {
                Log.e("CustomerInfo", "Failed to fetch subscription status")
            })
    }

    fun launchPaywall(offerId: String, launcher: PaywallActivityLauncher?)
    {
        launcher?.launch(offerId)
    }
}
