// Stand-in for the Facebook SDK's app-events-flushed receiver (obfuscated com.facebook.internal.d_2):
// on the broadcast it runs the callback put in b_3.
package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class d_2(val kind: Int) : BroadcastReceiver() {
    @JvmField var b_3: (() -> Unit)? = null
    override fun onReceive(context: Context, intent: Intent) { b_3?.invoke() }
}
