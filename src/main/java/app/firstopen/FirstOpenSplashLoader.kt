/*
 * Starts the splash-screen ads for the first-open activity, then stores the activity's ad result.
 * When all ads are enabled and the splash was not skipped, it either sets up a native ad loader
 * bound to the activity's container and shimmer, or sets the loading flag and starts preloading.
 * Separately, an unskipped splash with a splash native ad attaches that ad to the ad view
 * container and shows it if already loaded, then loads it again. A skipped splash clears the shown
 * flag instead.
 */
package app.firstopen

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import ads.AdUnitId.AdUnitIdDouble
import ads.AdUnitId.AdUnitIdSingle
import app.ads.SplashCallback
import app.ads.nativead.LoadStrategy
import app.ads.splash.AdLoadType
import app.remote.config.AdLayoutType
import app.splash.launchSplashFlowJob
import appstate.AppState
import app.template.config.ConfigDebugLogger
import com.facebook.appevents.i_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.my.notepad.R
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import config.remote.EnableAllAds.INSTANCE as EnableAllAds
import config.remote.RemoteConfigReader
import config.remote.Show105SplNNativeHigh.INSTANCE as Show105SplNNativeHigh
import config.remote.SplashBannerChange.INSTANCE as SplashBannerChange

class FirstOpenSplashLoader(
    private val activity: FirstOpenActivity
) {
    suspend fun load() {
        val sdk = ConfigDebugLogger
        sdk.log("Start load splash ads")
        val remoteConfig = RemoteConfigReader

        // These conditions gate only this block; the block below checks the skip flag on its own,
        // so it runs even when all ads are disabled.
        if (remoteConfig.getBooleanValue(EnableAllAds) && !AppState.getInstance().isSplashSkipped) {

                if (remoteConfig.isNativeSplashEnabled()) {

                    // LAYOUT_1 uses the tall shimmer placeholder; every other layout type uses the
                    // normal one.
                    val shimmer: ShimmerFrameLayout =
                        if (remoteConfig.splashLayoutType() == AdLayoutType.LAYOUT_1) {
                            activity.findViewById(R.id.shimmer_loading_high)
                        } else {
                            activity.findViewById(R.id.shimmer_loading_normal)
                        }

                    val nativeContainer: FrameLayout =
                        activity.findViewById(R.id.native_ad_container)

                    val callback = SplashCallback(activity, 2)

                    val splashConfig =
                        if (remoteConfig.isNativeSplashEnabled()) sdk.config.splashConfig.nativeAd else null
                    val adRequest = if (splashConfig != null) {
                        val adUnitIds = splashConfig.adUnits
                        // Two ids, the first and second entries, are used only when both remote
                        // flags are true; otherwise only the last entry. For example, with [A, B,
                        // C] and both flags on, the pair is A and B; with either flag off, it is C
                        // alone. The pair needs at least two entries, and the single case needs at
                        // least one.
                        val adUnitId =
                            if (remoteConfig.getBooleanValue(Show105SplNNativeHigh) && remoteConfig.getBooleanValue(SplashBannerChange)) {
                                AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
                            } else {
                                AdUnitIdSingle(adUnitIds.last())
                            }
                        i_2.p(
                            adUnitId,
                            remoteConfig.isNativeSplashEnabled(),
                            splashConfig.getLayoutId(remoteConfig.splashLayoutType())
                        )
                    } else {
                        null
                    }
                    if (adRequest != null) {
                        val adLoader = i_2.q(activity, activity, adRequest)
                        adLoader.setNativeContainer(nativeContainer)
                        adLoader.setShimmerLayout(shimmer)
                        adLoader.addCallback(callback)
                        adLoader.load(LoadStrategy.DEFAULT)
                    }
                    // The splash flow job is launched whether or not a request was built.
                    activity.launchSplashFlowJob()
                } else {
                    // With native splash disabled, no native ad is requested; the loading flag is
                    // set and preloading starts instead.
                    activity.loadingFlag.set(true)
                    activity.startPreload()
                }
        }

        if (!AppState.getInstance().isSplashSkipped) {
            val splashAd = activity.splashNativeAd
            if (splashAd != null) {
                val adContainer: FrameLayout = activity.findViewById(R.id.ad_view_container)
                if (adContainer != null) {
                    val splashCallback = SplashCallback(activity, 3)
                    // runCatching swallows any exception from attaching or showing, so the
                    // callback registration and load below still happen.
                    runCatching {
                        splashAd.nativeContentView = adContainer
                        splashAd.shimmerLayout =
                            adContainer.findViewById<ShimmerFrameLayout>(R.id.shimmer_container)
                        // Chỉ xử lý khi lifecycle nằm trong khoảng CREATED..RESUMED
                        val state = splashAd.lifecycleOwner.lifecycle.currentState
                        // Lifecycle.State is ordered, so this range admits CREATED, STARTED and
                        // RESUMED and excludes DESTROYED and INITIALIZED.
                        if (state >= Lifecycle.State.CREATED && state <= Lifecycle.State.RESUMED) {
                            // A disabled ad hides the container and its shimmer, but the loaded-ad
                            // check below still runs.
                            if (!splashAd.isAdEnabled()) {
                                adContainer.visibility = View.GONE
                                splashAd.shimmerLayout?.visibility = View.GONE
                            }
                            val loadedAd = splashAd.loadedAd
                            // An ad already loaded earlier is shown immediately with its layout
                            // type, before the new load starts.
                            if (splashAd.isAdLoaded() && loadedAd != null) {
                                splashAd.showAd(adContainer, loadedAd, splashAd.layoutType)
                            }
                        }
                    }
                    Log.d("FirstOpenSDK", "Start load ad splash")
                    // This path uses a callback built with 3, where the native branch above used
                    // 2.
                    splashAd.addCallback(splashCallback)
                    splashAd.load(AdLoadType.SPLASH)
                    activity.launchSplashFlowJob()
                }
            }
        } else {
            // When the splash is skipped, nothing is loaded here and the shown flag is cleared.
            activity.shownFlag.set(false)
        }
        // This runs on every path, after any loads were started.
        activity.adResult = FirstOpenActivity.loadAdResult(activity)
    }
}
