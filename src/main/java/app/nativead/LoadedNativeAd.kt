package app.nativead

import admodel.NativeAdData
import app.listener.CallbackDispatcher

/**
 * Result of a successful native ad load.
 *
 * @property timeLoaded Load time in milliseconds.
 * @property nativeAd Loaded ad wrapper.
 * @property callback Custom interaction listener.
 */
data class LoadedNativeAd(
    val timeLoaded: Long,
    val nativeAd: NativeAdData,
    val callback: CallbackDispatcher,
) : LoadOutcome {
    /**
     * Shows only the ad unit and load time; the ad data and callback are left out.
     */
    override fun toString(): String = "Loaded(adUnitId:${nativeAd.adUnitId}, timeLoaded:${timeLoaded}ms)"
}
