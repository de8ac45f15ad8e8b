// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events are only logged locally.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    /**
     * Only writes to Logcat; the real SDK records and uploads events.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
