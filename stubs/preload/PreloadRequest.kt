// Stand-in for the ad SDK's native preload request (preload.PreloadRequest, also imported as
// NativePreloadRequest): the ad unit, the native layout, the preload key and whether remote config
// lets it load (isReady).
package preload

import ads.AdUnitId

class PreloadRequest(
    val adUnitId: AdUnitId,
    val layoutId: Int,
    val nativeAd: Any?,
    val canReload: Boolean,
    val preloadKey: String,
    val isReady: Boolean
) {
    val adUnit get() = adUnitId
    val key get() = preloadKey
    val count get() = layoutId
    val result get() = adUnitId
}
