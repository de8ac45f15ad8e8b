// Stand-in for the ad SDK's full-screen native splash pieces (splashad.NativeSplashLoader, the
// native requests nativead.AdRequest2, nativeadfloor.AdRequestNative, nativerequest.CreateRequest
// and com.facebook.appevents.NativeAdHelperFactory): nothing is preloaded, and the helper fills no
// ad, hiding its container and shimmer when asked for ads.
package splashad

import ads.AdUnitId
import ads.ApNativeAd

object NativeSplashLoader {
    private var unitId: AdUnitId = AdUnitId.AdUnitIdSingle("")
    val preloadedAd: ApNativeAd? = null

    fun getAdUnitId() = unitId
}
