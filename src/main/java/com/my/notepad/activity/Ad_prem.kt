/*
 * Shows the premium offer as an AlertDialog. Upgrade passes the stored paywall launcher to
 * BillingHelper with the offer name "Offer1", and Cancel only closes the dialog.
 */
package com.my.notepad.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.notepad.prefs.BillingHelper
import com.my.notepad.R
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import paywall.PaywallResultCallback

/**
 * The premium offer behind the recycle bin and archive toolbar's badge: Upgrade opens the paywall.
 */
class Ad_prem : DialogFragment() {
    /**
     * Null until onCreate runs.
     */
    private var paywallLauncher: PaywallActivityLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so it already exists when onCreateDialog builds the Upgrade button
        // that uses it.
        paywallLauncher = PaywallActivityLauncher(this, PaywallResultCallback())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.binfav_premium_offer)
            .setPositiveButton(R.string.binfav_upgrade) { _, _ -> BillingHelper.launchPaywall("Offer1", paywallLauncher) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
