/*
 * Waits a delay read from the preferences of AdConfigDefaults.DEFAULT_SOURCE under
 * NativeExitButtonDelayKey, then makes one TextView of the splash activity visible.
 */
package app.splash

import config.remote.AdConfigDefaults
import config.remote.NativeExitButtonDelayKey
import android.view.View
import android.widget.TextView
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import kotlinx.coroutines.delay

class DelayedTextReveal(private val activity: VslNativeSplashFullScrActivity) {

    suspend operator fun invoke() {
        val store = AdConfigDefaults.DEFAULT_SOURCE
        val key = NativeExitButtonDelayKey
        // A negative configured delay falls back to 3 seconds
        val delaySeconds = if (store.getPreferences().getLong(key.remoteKey, key.defaultValue) < 0L) {
            3L
        } else {
            store.getPreferences().getLong(key.remoteKey, key.defaultValue)
        }
        // The setting is in seconds and delay takes milliseconds, so a stored 5 waits 5000 ms, and
        // a stored 0 shows the view at once.
        delay(delaySeconds * 1000L)

        activity.findViewById<TextView>(2131363350).apply { visibility = View.VISIBLE }

    }
}
