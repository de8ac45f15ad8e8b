/*
 * Builds a native ad request for the full-screen splash from NativeSplashLoader's ad unit id and
 * the configured layout, then hands it, with the preloaded ad, to a helper bound to the activity's
 * lifecycle.
 */
package app.splash

import ads.AdUnitId.AdUnitIdDouble
import ads.AdUnitId.AdUnitIdSingle
import ads.AdUnitId.AdUnitIdTriple
import android.widget.FrameLayout
import app.remote.config.AdLayoutType
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.facebook.appevents.NativeAdHelperFactory
import com.facebook.shimmer.ShimmerFrameLayout
import app.template.config.ConfigDebugLogger
import nativead.AdRequest2
import nativeadfloor.AdRequestNative
import nativerequest.CreateRequest
import splashad.NativeSplashLoader

class NativeSplashAdLoader(private val activity: VslNativeSplashFullScrActivity) {

    suspend operator fun invoke() {
        val nativeObj = NativeSplashLoader.getAdUnitId()
        val layoutResId = ConfigDebugLogger.config.splashConfig.nativeFullScreen
            ?: throw Throwable("Layout res id of native splash full screen is required !")
        val layoutId = layoutResId.getLayoutId(AdLayoutType.LAYOUT_1)
        // The shape of the id picks the request: a single id gives AdRequest2, a double uses its
        // second id as fallback, a triple uses its first as splash id and its third as fallback,
        // and any other shape throws NoWhenBranchMatchedException.
        val request = if (nativeObj is AdUnitIdSingle) {
            AdRequest2(layoutId, nativeObj.first, true)
        } else if (nativeObj is AdUnitIdDouble) {
            AdRequestNative(
                nativeObj.first,
                idFallback = nativeObj.second,
                isOnResume = true,
                nativeLayout = layoutId
            )
        } else if (nativeObj is AdUnitIdTriple) {
            AdRequestNative(
                idSplash = nativeObj.first,
                idFallback = nativeObj.third,
                isOnResume = true,
                nativeLayout = layoutId
            )
        } else {
            throw NoWhenBranchMatchedException()
        }

        NativeAdHelperFactory.create(
            this.activity,
            lifecycleOwner = this.activity,
            request
        ).apply {
            // The content and shimmer views are set before the preloaded ad is bound and the
            // request starts.
            setNativeContentView(this@NativeSplashAdLoader.activity.findViewById<FrameLayout>(2131362924))
            setShimmerLayoutView(this@NativeSplashAdLoader.activity.findViewById<ShimmerFrameLayout>(2131363163))
            bindPreloadedAd(NativeSplashLoader.preloadedAd, true)
            requestAds(CreateRequest)
        }
    }
}
