// Stand-in for the VSL first-open SDK's native app-open splash (nativesplash.NativeSplashLoader,
// NativeSplashCoroutine): no request is built and the load yields no ad at once.
package nativesplash

import android.app.Activity
import ads.ApNativeAd
import kotlinx.coroutines.CoroutineScope

object NativeSplashLoader {
    fun createRequest(): Any? = null
}

fun NativeSplashCoroutine(deferred: Any?, activity: Activity, layoutId: Int): suspend CoroutineScope.() -> ApNativeAd? = { null }
