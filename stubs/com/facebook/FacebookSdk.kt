// Stand-in for the Facebook SDK's entry point (com.facebook.FacebookSdk): initialising only records the context.
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmStatic var applicationContext: Context? = null
    @JvmStatic fun sdkInitialize(context: Context) { applicationContext = context.applicationContext }
}
