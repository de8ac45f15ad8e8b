// Stand-in for the ad SDK's splash banner helper and its configs (app.ads.SplashViewModel,
// SingleBannerAdConfig, DoubleBannerAdConfig): the banner never loads; load reports the failure at
// once and hides the shimmer.
package app.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import ads.ApNativeAd
import ads.banner.BannerAdUnit
import app.ads.splash.AdLoadType
import callback.AdCallback
import kotlinx.coroutines.flow.MutableStateFlow
import com.facebook.shimmer.ShimmerFrameLayout

sealed class BannerAdConfig
class SingleBannerAdConfig(val bannerAdUnit: BannerAdUnit) : BannerAdConfig()
class DoubleBannerAdConfig(val lowFloorAdUnit: String, val doubleBannerAdUnit: String) : BannerAdConfig()

class SplashViewModel(val activity: Activity, val lifecycleOwner: LifecycleOwner, val config: BannerAdConfig) {
    var nativeContentView: FrameLayout? = null
    var shimmerLayout: ShimmerFrameLayout? = null
    val loadedAd: ApNativeAd? = null
    val layoutType = 0
    val adState = MutableStateFlow<Any?>(null)
    val analytics: Any? = null
    private val callbacks = ArrayList<AdCallback>()

    fun isAdEnabled() = true
    fun isAdLoaded() = false
    fun canShow() = false
    fun showAd(container: FrameLayout, ad: ApNativeAd, layoutType: Int) {}
    fun addCallback(callback: AdCallback) { callbacks += callback }

    fun load(type: AdLoadType) {
        shimmerLayout?.visibility = View.GONE
        callbacks.forEach { it.onLoadFailed(null) }
    }
}
