package app.ui.listeners

import ads.AdPresenter
import android.os.Build
import android.util.Log
import android.view.View
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.my.notepad.activity.QuestionActivity
import insets.InsetsListener
import insets.SystemBarsControllerApi26
import insets.SystemBarsControllerApi30
import insets.SystemBarsControllerApi35
import insets.SystemBarsControllerLegacy
import insets.WindowInsetsWrapper
import registry.ListenerRegistry
import scaling.ScaleHolder
import systembars.SystemBarsController
import viewwrap.ViewWrapper

/**
 * The merged SystemBarsListener as recovered, out of the build: registry removal, scaling and the
 * AppLovin init callback are SDK internals nothing in the app builds. Its QuestionActivity padding
 * is SystemBarsListener.kt, on AndroidX's insets listener; the system-bars controller calls below
 * (WindowInsetsControllerCompat's per-SDK implementations, obfuscated, reset() with its arguments
 * folded away) stay here.
 * One listener serves several host types; each method casts host to the type it needs and throws
 * ClassCastException for any other host.
 */
class SystemBarsListenerSdk(val host: Any) : InsetsListener , AppLovinSdk.SdkInitializationListener{

    fun removeListener() {
        val host = host as Function2<*, *, *>

        // The registry map is replaced by a new map without host, not edited in place; the lock
        // stops concurrent removals from overwriting each other.
        synchronized(ListenerRegistry.lock) {
            val tMap = ListenerRegistry.listeners
            ListenerRegistry.listeners = tMap - host

        }
    }


    fun scale(f: Float): Float {
        val host = host as ScaleHolder
        // Example: a factor of 2.0 and f of 8 give 16.
        return host.scaleSource.factor() * f
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val host=host as QuestionActivity
        val bars = insets.impl.getInsets(7)
        // The insets are returned unchanged after padding, so they are not consumed here.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)

        val window = host.window
        val s = ViewWrapper(view)
        // Highest matching level wins: 35 and up, 30 to 34, 26 to 29, and below 26 legacy.
        val f: SystemBarsController = when {
            Build.VERSION.SDK_INT >= 35 -> SystemBarsControllerApi35(window, s)
            Build.VERSION.SDK_INT >= 30 -> SystemBarsControllerApi30(window, s)
            Build.VERSION.SDK_INT >= 26 -> SystemBarsControllerApi26(window, s)
            else -> SystemBarsControllerLegacy(window, s)
        }
        f.reset()
        f.setLayoutMode(2)
        return insets
    }

    override fun onSdkInitialized(appLovinSdkConfiguration: AppLovinSdkConfiguration?) {
        Log.d("AppLovin", "initAppLovinSuccess")
        val host=host as AdPresenter
        host.onSdkReady()
    }
}
