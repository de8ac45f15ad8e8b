// Stand-in for the ad SDK's native preload manager (AdManager): it holds no preloaded ad, so every
// preload check answers "none" and every load yields nothing.
package app.notes.query

import android.content.Context
import ads.ApNativeAd
import app.adrequest.AdRequestCallback
import java.util.concurrent.atomic.AtomicBoolean

class AdManager private constructor() {
    class Preloader { val loading = AtomicBoolean(false) }
    class PreloadedItem(val nativeAd: ApNativeAd?)

    val managers: Map<String, Preloader> = emptyMap()

    fun getPreloadedList(key: String): List<PreloadedItem> = emptyList()

    fun getPreloadedItem(key: String): PreloadedItem? = null

    fun getAds(key: String): List<PreloadedItem> = emptyList()

    fun registerCallback(key: String, context: Context, callback: AdRequestCallback) {}

    suspend fun loadAd(key: String): PreloadedItem? = null

    fun reset() {}

    fun update(config: Any?) {}

    fun preloadManager() = this

    fun hasPreload(key: String) = false

    /** The ad SDK's own remote switches: none is on. */
    object RemoteSwitches {
        fun getBoolean(key: String) = false
        fun getBooleanValue(key: String) = false
    }

    object RequestFactory {
        val remoteConfigStore = RemoteSwitches
        fun getRemoteConfig() = RemoteSwitches
    }

    companion object {
        @JvmField val instance = AdManager()
        @JvmStatic fun getInstance() = instance
        @JvmStatic fun getRemoteConfig() = RemoteSwitches
        @JvmField val graphRequestFactory = RequestFactory
    }
}
