// Stand-in for the ad SDK's native ad helper factory (named com.facebook.appevents in the recovered
// code; not Facebook): the helper fills no ad and hides its container and shimmer.
package com.facebook.appevents

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import ads.ApNativeAd
import com.facebook.shimmer.ShimmerFrameLayout

class NativeAdHelper(val activity: Activity, val lifecycleOwner: LifecycleOwner, val request: Any) {
    private var contentView: FrameLayout? = null
    private var shimmer: ShimmerFrameLayout? = null

    fun setNativeContentView(view: FrameLayout) { contentView = view }
    fun setShimmerLayoutView(view: ShimmerFrameLayout) { shimmer = view }
    fun bindPreloadedAd(ad: ApNativeAd?, show: Boolean) {}

    fun requestAds(option: Any) {
        contentView?.visibility = View.GONE
        shimmer?.visibility = View.GONE
    }
}

object NativeAdHelperFactory {
    fun create(activity: Activity, lifecycleOwner: LifecycleOwner, request: Any) = NativeAdHelper(activity, lifecycleOwner, request)
}

/** A native request of an onboarding page. */
class OnboardingNativeRequest(val adUnitId: Any, val reload: Boolean, val options: Any?) {
    fun isEnabled() = false
}

object NativeAdFactory {
    fun createRequest(adUnitId: Any, reload: Boolean, options: Any?) = OnboardingNativeRequest(adUnitId, reload, options)

    fun createAdTimer(activity: Activity, lifecycleOwner: LifecycleOwner, request: OnboardingNativeRequest) =
        nativead.AdTimer(activity, lifecycleOwner, request)
}
