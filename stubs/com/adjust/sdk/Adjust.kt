// Stand-in for the Adjust attribution SDK (com.adjust.sdk): only the members ApplicationClass calls.
// Nothing is sent anywhere; the config only keeps what it is given.
package com.adjust.sdk

import android.content.Context

/**
 * Both calls are empty here, so nothing is started, tracked or sent. In the real Adjust SDK,
 * onCreate starts the SDK with the given config, and trackThirdPartySharing sends the sharing
 * choice.
 */
object Adjust {
    @JvmStatic fun trackThirdPartySharing(sharing: AdjustThirdPartySharing) {}
    @JvmStatic fun onCreate(config: AdjustConfig) {}
}

class AdjustThirdPartySharing(val isEnabled: Boolean?)

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }

interface OnAttributionChangedListener { fun onAttributionChanged(attribution: Any?) }
interface OnEventTrackingSucceededListener { fun onFinishedEventTrackingSucceeded(success: Any?) }
interface OnEventTrackingFailedListener { fun onFinishedEventTrackingFailed(failure: Any?) }
interface OnSessionTrackingSucceededListener { fun onFinishedSessionTrackingSucceeded(success: Any?) }
interface OnSessionTrackingFailedListener { fun onFinishedSessionTrackingFailed(failure: Any?) }

class AdjustConfig(val context: Context, val appToken: String?, val environment: String) {
    private var logLevel: LogLevel? = null
    private var preinstallTracking = false
    private var sendInBackground = false
    private val listeners = ArrayList<Any>()
    fun setLogLevel(level: LogLevel) { logLevel = level }
    fun setPreinstallTrackingEnabled(enabled: Boolean) { preinstallTracking = enabled }
    fun setOnAttributionChangedListener(l: OnAttributionChangedListener) { listeners.add(l) }
    fun setOnEventTrackingSucceededListener(l: OnEventTrackingSucceededListener) { listeners.add(l) }
    fun setOnEventTrackingFailedListener(l: OnEventTrackingFailedListener) { listeners.add(l) }
    fun setOnSessionTrackingSucceededListener(l: OnSessionTrackingSucceededListener) { listeners.add(l) }
    fun setOnSessionTrackingFailedListener(l: OnSessionTrackingFailedListener) { listeners.add(l) }
    fun setSendInBackground(enabled: Boolean) { sendInBackground = enabled }
    /** A config is valid with an app token and a known environment. */
    fun isValid(): Boolean = !appToken.isNullOrEmpty() && (environment == "sandbox" || environment == "production")
}
