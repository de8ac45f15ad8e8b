// Stand-in for the VSL billing SDK's paywall screen (com.elrino.billing.ui.VslBillingActivity):
// nothing is sold; the paywall closes at once and reports its "source" to the waiting listener,
// as a user closing it would.
package com.elrino.billing.ui

import android.app.Activity
import android.os.Bundle
import adcallback.AdCallbackHolder

class VslBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        AdCallbackHolder.listener?.invoke(intent.getStringExtra("source") ?: "")
    }
}
