package app.preload3

import app.adrequest.AdRequestCallback
import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads2.buildAdUnitPair
import app.ads2.getFullScreenAdByKey
import app.ads2.getNativeAdByKey
import app.notes.query.AdManager
import app.remote.config.AdLayoutType
import app.template.config.ConfigDebugLogger
import ads.AdShowHelper
import ads.AdUnitId.AdUnitIdDouble
import ads.AdUnitId.AdUnitIdSingle
import config.remote.AdConfigDefaults
import config.remote.LayoutNativeAdsOnb1.INSTANCE as LayoutNativeAdsOnb1
import config.remote.LayoutNativeAdsOnb2.INSTANCE as LayoutNativeAdsOnb2
import config.remote.LayoutNativeAdsOnb4.INSTANCE as LayoutNativeAdsOnb4

object PreloadHelper {

    /**
     * Checks the state flag of the preload manager registered for the given key.
     *
     * @param keyPreload The preload slot key.
     * @return the manager's flag, or `false` if no manager is registered for this key.
     */
    fun isPreloaded(keyPreload: String): Boolean {
        // Reads the manager's `loading` flag rather than whether ads are stored; hasPreloadedAd
        // checks stored ads instead.
        return AdManager.getInstance()
            .managers[keyPreload]?.loading?.get() ?: false
    }

    /**
     * Resolves the layout for the ad config at [index]. Screens 0, 1 and 3 read their layout type
     * from preferences, falling back to the default type when missing, blank or unknown.
     */
    fun getAdLayout(index: Int): Int {
        // An index outside the configured items throws here, since only the preference reads below
        // are wrapped in try.
        val remoteAdConfigItem = ConfigDebugLogger.config.onboardingConfig.items[index]
        val adConfig = remoteAdConfigItem.adConfig()
        // Only screens 0, 1 and 3 consult preferences; index 2 and any other index always use
        // LAYOUT_1.
        val adTypeFromRemoteConfig = when (index) {
            0 -> try {
                // A stored value that matches no AdLayoutType, or any exception while reading,
                // also yields the slot's default.
                val remoteValue = AdConfigDefaults.DEFAULT_SOURCE.getPreferences().getString(LayoutNativeAdsOnb1.remoteKey, LayoutNativeAdsOnb1.defaultValue.remoteKey).takeUnless { it.isNullOrBlank() } ?: LayoutNativeAdsOnb1.defaultValue.remoteKey
                AdLayoutType.entries.firstOrNull { it.remoteKey == remoteValue }
            } catch (e: Throwable) {
                null
            } ?: LayoutNativeAdsOnb1.defaultValue

            1 -> try {
                val remoteValue = AdConfigDefaults.DEFAULT_SOURCE.getPreferences().getString(LayoutNativeAdsOnb2.remoteKey, LayoutNativeAdsOnb2.defaultValue.remoteKey).takeUnless { it.isNullOrBlank() } ?: LayoutNativeAdsOnb2.defaultValue.remoteKey
                AdLayoutType.entries.firstOrNull { it.remoteKey == remoteValue }
            } catch (e: Throwable) {
                null
            } ?: LayoutNativeAdsOnb2.defaultValue

            3 -> try {
                val remoteValue = AdConfigDefaults.DEFAULT_SOURCE.getPreferences().getString(LayoutNativeAdsOnb4.remoteKey, LayoutNativeAdsOnb4.defaultValue.remoteKey).takeUnless { it.isNullOrBlank() } ?: LayoutNativeAdsOnb4.defaultValue.remoteKey
                AdLayoutType.entries.firstOrNull { it.remoteKey == remoteValue }
            } catch (e: Throwable) {
                null
            } ?: LayoutNativeAdsOnb4.defaultValue

            else -> return adConfig.getLayoutId(adLayoutType = AdLayoutType.LAYOUT_1)
        }
        return adConfig.getLayoutId(adTypeFromRemoteConfig)
    }

    fun isAnyFeatureEnabled(): Boolean {
        // Short-circuits, so the later flags are read only while the earlier ones are false.
        return AdConfigDefaults.DEFAULT_SOURCE.isFullScreenFloorEnabled() ||
                AdConfigDefaults.DEFAULT_SOURCE.isFullScreenFloor1Enabled() ||
                AdConfigDefaults.DEFAULT_SOURCE.isFullScreenFloor2Enabled() ||
                AdConfigDefaults.DEFAULT_SOURCE.isFullScreenEnabled()
    }

    /**
     * True when at least one ad is already stored under the key, regardless of the manager's
     * loading flag.
     */
    fun hasPreloadedAd(preloadKey: String): Boolean {
        return AdManager.getInstance().getAds(key = preloadKey).isNotEmpty()
    }

    fun hasNativeOb1Preload(): Boolean {
        return hasPreloadedAd(preloadKey = "PRELOAD_KEY_NATIVE_OB1_2FLOOR") ||
                hasPreloadedAd(preloadKey = "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ||
                hasPreloadedAd(preloadKey = "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
    }

    /**
     * Uses the loading flag via isPreloaded, unlike hasFullScreenPreload, which checks stored ads
     * for the same three keys.
     */
    fun hasFullScreenPreloaded(): Boolean {
        return isPreloaded(keyPreload = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
                isPreloaded(keyPreload = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
                isPreloaded(keyPreload = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
    }

    fun hasFullScreenPreload(): Boolean {
        return hasPreloadedAd(preloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
                hasPreloadedAd(preloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
                hasPreloadedAd(preloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
    }

    /**
     * Shows, rather than requests, the native ad resolved for the key.
     */
    fun loadNativeAd(activity: Activity, key: String) {
        val nativeAd = getNativeAdByKey(key)
        val adManager = AdManager.getInstance()
        AdShowHelper.show(
            adManager = adManager,
            context = activity,
            key = nativeAd
        )
    }

    fun loadNativeAdAlt(activity: Activity, key: String) {
        val fullScreenAd = getFullScreenAdByKey(preloadKey = key)
        val adManager = AdManager.getInstance()
        AdShowHelper.show(
            adManager = adManager,
            context = activity,
            key = fullScreenAd
        )
    }

    /**
     * Requests a native ad for the ad config at [configIndex].
     *
     * A single ad unit is requested under [secondaryKey]. With two ad units, the first is requested
     * under [primaryKey] and, if that load yields nothing, the second is requested under [secondaryKey].
     *
     * @param activity     The activity the ads are requested for.
     * @param configIndex  The index of the ad config to use.
     * @param primaryKey   The key for the first of two ad units.
     * @param secondaryKey The key for a single ad unit, or the fallback of two.
     */
    suspend fun requestAd(activity: FragmentActivity, configIndex: Int, primaryKey: String, secondaryKey: String) {
        val adConfig = ConfigDebugLogger.config.onboardingConfig.items[configIndex].adConfig()
        // With no ad units there is nothing to pair, so no callback is registered.
        if (adConfig.adUnits.isEmpty()) return
        val (adType, shouldShowAd) = buildAdUnitPair(
            typeId = configIndex,
            adUnitIds = adConfig.adUnits
        )
        // A config that says not to show the ad registers nothing under either key.
        if (!shouldShowAd) {
            return
        }
        // Resolved once, so both units of a double pair use the same layout.
        val layout = getAdLayout(configIndex)
        val adManager = AdManager.getInstance()
        when (adType) {
            is AdUnitIdSingle -> {
                adManager.registerCallback(
                    key = secondaryKey,
                    context = activity,
                    callback = AdRequestCallback(
                        adUnitId = adType.first, adType = layout)
                )
            }

            is AdUnitIdDouble -> {
                adManager.registerCallback(
                    key = primaryKey,
                    context = activity,
                    callback = AdRequestCallback(
                        adUnitId = adType.first, adType = layout,
                    )
                )
                // The second unit is registered only when this returns null; any non-null result
                // skips it, even without an ad.
                val value = adManager.loadAd(primaryKey)
                if (value == null) {
                    adManager.registerCallback(
                        key = secondaryKey,
                        context = activity,
                        callback = AdRequestCallback(
                            adUnitId = adType.second, adType = layout
                        )
                    )
                }
            }

            else -> {
                // Any other pair type requests nothing.
                return
            }
        }
    }

    /**
     * Shows the native ad of whichever key is ready.
     *
     * If only one of the two is ready, that one is shown. If both are ready, the floor ad is shown,
     * and the fallback ad is shown as well when the floor ad's load yields no native ad.
     *
     * @param activity The activity used for displaying the ad.
     * @param floorPreloadKey The preload key for the primary "floor" ad.
     * @param fallbackPreloadKey The preload key for the secondary "fallback" ad.
     */
    suspend fun loadAdIfReady(activity: Activity, floorPreloadKey: String, fallbackPreloadKey: String) {
        // Keeps the ad object while the fallback keeps only its ready flag; if neither is ready,
        // nothing is shown.
        val floorReady = getNativeAdByKey(floorPreloadKey)
        val fallBackReady = getNativeAdByKey(fallbackPreloadKey).isReady
        when {
            floorReady.isReady && !fallBackReady -> {
                loadNativeAd(activity, floorPreloadKey)
            }
            floorReady.isReady && fallBackReady -> {
                // The floor ad is shown before the load result is checked, so a failed check shows
                // both keys.
                loadNativeAd(activity, floorPreloadKey)
                val adManager = AdManager.getInstance()
                adManager.loadAd(floorPreloadKey)
                    ?.takeIf {
                        // A result without a native ad counts as a failure and brings in the
                        // fallback.
                        it.nativeAd != null
                    }
                    ?: loadNativeAd(activity, fallbackPreloadKey)
            }
            floorReady.isReady.not() && fallBackReady -> {
                loadNativeAd(activity, key = fallbackPreloadKey)
            }
        }
    }

    /**
     * Shows the full screen ad of whichever key is ready.
     *
     * If only one of the two is ready, that one is shown. If both are ready, the floor ad is shown,
     * and the fallback ad is shown as well (with a log entry) when the floor ad's load yields no native ad.
     *
     * @param activity The activity used for displaying the ad.
     * @param floorPreloadKey The preload key for the primary "floor" ad.
     * @param fallbackPreloadKey The preload key for the secondary "fallback" ad.
     */
    suspend fun loadAdWithLog(activity: Activity, floorPreloadKey: String, fallbackPreloadKey: String) {
        // Same flow as loadAdIfReady, but it resolves full screen ads and shows them through
        // loadNativeAdAlt.
        val floorReady = getFullScreenAdByKey(floorPreloadKey)
        val fallBackReady = getFullScreenAdByKey(fallbackPreloadKey).isReady
        when {
            floorReady.isReady && fallBackReady.not() -> {
                loadNativeAdAlt(activity, floorPreloadKey)
            }
            floorReady.isReady && fallBackReady -> {
                // Shown before the check, so the fallback below is shown in addition to the floor
                // ad, not instead of it.
                loadNativeAdAlt(activity, floorPreloadKey)
                val adManager = AdManager.getInstance()
                adManager.loadAd(floorPreloadKey)
                    ?.takeIf {
                        it.nativeAd != null
                    }
                    ?: run {
                        // Logged only on this path, where the floor load returned null or had no
                        // native ad.
                        Log.d("NativeAd", "KEY[$fallbackPreloadKey] preloadNativeOB3DoubleIds: ")
                        loadNativeAdAlt(activity, fallbackPreloadKey)
                    }
            }
            floorReady.isReady.not() && fallBackReady -> {
                loadNativeAdAlt(activity, key = fallbackPreloadKey)
            }
        }
    }
}
