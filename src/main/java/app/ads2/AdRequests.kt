/*
 * Turns remote config and the onboarding config into ad requests for onboarding natives.
 * buildAdUnitPair trims a type's ad unit list to its last id when its high-floor flags are off,
 * then packs the ids by count. getNativeAdByKey maps preload keys to ad units of the first
 * onboarding item, and getFullScreenAdByKey does the same for the first full-screen onboarding
 * item.
 */
package app.ads2

import ads.AdUnitId
import ads.AdUnitId.AdUnitIdDouble
import ads.AdUnitId.AdUnitIdSingle
import ads.AdUnitId.AdUnitIdTriple
import app.preload3.PreloadHelper
import app.remote.config.AdLayoutType
import app.template.config.ConfigDebugLogger
import config.remote.RemoteConfigReader
import config.remote.EnableAllAds.INSTANCE as HighFloorEnabled
import config.remote.Show302Onb2NNativeHigh.INSTANCE as ContentOneHighFloor
import config.remote.Show304Onb4NNativeHigh.INSTANCE as ContentThreeHighFloor
import preload.PreloadRequest
import templateconfig.FullScreenOnboarding

fun buildAdUnitPair(typeId: Int, adUnitIds: List<String>): Pair<Any, Boolean> {
    val config = RemoteConfigReader
    // Types 1 and 3 use only the last id when either their own high-floor flag or the shared one
    // is off; other types never trim.
    val useReduced = when (typeId) {
        1 -> !config.getBooleanValue(ContentOneHighFloor) || !config.getBooleanValue(HighFloorEnabled)
        3 -> !config.getBooleanValue(ContentThreeHighFloor) || !config.getBooleanValue(HighFloorEnabled)
        else -> false
    }
    val ids = when (typeId) {
        // Example: type 1 with [a, b, c] and both flags on keeps all three (AdUnitIdTriple); with
        // either flag off it keeps [c]. An empty list with type 1 or 3 throws
        // NoSuchElementException from last() before the check below.
        1, 3 -> if (useReduced) listOf(adUnitIds.last()) else adUnitIds
        else -> adUnitIds
    }.toTypedArray().copyOf()
    if (ids.isEmpty()) throw Throwable("No ad unit id provided")
    // Exactly two or three ids give a double or triple request; one id, or four and more, gives a
    // single request with only the first.
    val adRequest: AdUnitId = when (ids.size) {
        2 -> AdUnitIdDouble(ids[0], ids[1])
        3 -> AdUnitIdTriple(ids[0], ids[1], ids[2])
        else -> AdUnitIdSingle(ids[0])
    }
    // The returned flag comes from separate config methods and is false for every type other than
    // 1 and 3.
    val isEnabled = when (typeId) {
        1 -> config.isContentOneHighFloorEnabled()
        3 -> config.isContentThreeHighFloorEnabled()
        else -> false
    }
    return Pair(adRequest, isEnabled)
}

fun getNativeAdByKey(key: String): PreloadRequest {
    // Always reads the first onboarding item; unknown keys take its last ad unit.
    val navConfig = ConfigDebugLogger.config.onboardingConfig.items[0]
    return when (key) {
        "PRELOAD_KEY_NATIVE_OB1_2FLOOR" -> PreloadRequest(
            AdUnitIdSingle(navConfig.adConfig().adUnits[0]),
            PreloadHelper.getAdLayout(0),
            null, true, key, RemoteConfigReader.isNativeOb1FloorEnabled()
        )
        "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1" -> PreloadRequest(
            AdUnitIdSingle(navConfig.adConfig().adUnits[1]),
            PreloadHelper.getAdLayout(0),
            null, true, key, RemoteConfigReader.isNativeOb1Floor1Enabled()
        )
        "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2" -> PreloadRequest(
            AdUnitIdSingle(navConfig.adConfig().adUnits[2]),
            PreloadHelper.getAdLayout(0),
            null, true, key, RemoteConfigReader.isNativeOb1Floor2Enabled()
        )
        else -> PreloadRequest(
            AdUnitIdSingle(navConfig.adConfig().adUnits.last()),
            PreloadHelper.getAdLayout(0),
            null, true, key, RemoteConfigReader.isNativeOb1Enabled()
        )
    }
}

fun getFullScreenAdByKey(preloadKey: String): PreloadRequest {
    var result: PreloadRequest? = null
    // Only the first FullScreenOnboarding item is used; with none, the NoSuchElementException at
    // the end is thrown. Unknown keys take index 3, so that item needs at least four ad units.
    for (adConfig in ConfigDebugLogger.config.onboardingConfig.items) {
        if (adConfig is FullScreenOnboarding) {
            val (adUnitId, enabled) = when (preloadKey) {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" -> Pair(adConfig.nativeConfig.adUnits[0], RemoteConfigReader.isFullScreenFloorEnabled())
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" -> Pair(adConfig.nativeConfig.adUnits[1], RemoteConfigReader.isFullScreenFloor1Enabled())
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" -> Pair(adConfig.nativeConfig.adUnits[2], RemoteConfigReader.isFullScreenFloor2Enabled())
                else -> Pair(adConfig.nativeConfig.adUnits[3], RemoteConfigReader.isFullScreenEnabled())
            }
            result = PreloadRequest(
                AdUnitIdSingle(adUnitId),
                adConfig.nativeConfig.getLayoutId(AdLayoutType.LAYOUT_1),
                null,
                true,
                preloadKey,
                enabled
            )
            break
        }
    }
    return result ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
}
