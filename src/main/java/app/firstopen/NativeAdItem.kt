/*
 * Wraps a loaded ApNativeAd as one AdFullScreenResult, with a short toString.
 */
package app.firstopen

import ads.ApNativeAd

data class NativeAdItem(
    val nativeAd: ApNativeAd
) : AdFullScreenResult {
    override fun toString(): String = "NativeAd(nativeAd=$nativeAd)"
}
