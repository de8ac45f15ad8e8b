// Stand-in for the ad SDK's native-ad request and loader factory (named com.facebook.appevents.i_2
// in the recovered code; not Facebook): the loader fills no ad, hides its container and shimmer
// and reports the failure at once.
package com.facebook.appevents

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import android.app.Activity
import ads.AdUnitId
import app.ads.nativead.LoadStrategy
import callback.AdCallback
import com.facebook.shimmer.ShimmerFrameLayout

class NativeAdRequest(val adUnitId: AdUnitId, val canShowAd: Boolean, val layoutId: Int)

class NativeAdLoader(val activity: Activity, val lifecycleOwner: LifecycleOwner, val request: NativeAdRequest) {
    private var container: FrameLayout? = null
    private var shimmer: ShimmerFrameLayout? = null
    private val callbacks = ArrayList<AdCallback>()

    fun setNativeContainer(view: FrameLayout) { container = view }
    fun setShimmerLayout(view: ShimmerFrameLayout) { shimmer = view }
    fun addCallback(callback: AdCallback) { callbacks += callback }

    fun load(strategy: LoadStrategy) {
        container?.visibility = View.GONE
        shimmer?.visibility = View.GONE
        callbacks.forEach { it.onLoadFailed(null) }
    }
}

/** The loader of the post-onboarding full-screen native: fills no ad, hides its views. */
class FullScreenNativeLoader(val activity: Activity, val lifecycleOwner: LifecycleOwner, val request: Any) {
    fun setFrameLayout(view: FrameLayout) { view.visibility = View.GONE }
    fun setShimmerLayout(view: ShimmerFrameLayout) { view.visibility = View.GONE }
    fun setAdKey(key: String, preloaded: Boolean) {}
    fun setListener(listener: Any) {}
}

object i_2 {
    @JvmStatic fun p(adUnitId: AdUnitId, canShowAd: Boolean, layoutId: Int) = NativeAdRequest(adUnitId, canShowAd, layoutId)

    @JvmStatic fun q(activity: Activity, lifecycleOwner: LifecycleOwner, request: NativeAdRequest) =
        NativeAdLoader(activity, lifecycleOwner, request)

    @JvmStatic fun q(activity: Activity, lifecycleOwner: LifecycleOwner, request: Any) =
        FullScreenNativeLoader(activity, lifecycleOwner, request)
}
