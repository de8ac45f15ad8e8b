/*
 * Base screen for the LFO2 step of a language-selection flow that decides how a native ad is
 * preloaded and logs analytics for the screen. The templateConfig getter merges remote-config
 * floor flags, the running preload state and any registry override into one PreloadConfig, or
 * null. onCreate records that the screen is shown, and refreshContentAbstract records completion
 * with the time elapsed since the instance was constructed.
 */
package app.lfo2

import ads.AdUnitId
import ads.AdUnitId.AdUnitIdSingle
import ads.AdUnitIdDouble
import android.os.Bundle
import analytics.FirebaseHolder
import app.language.LanguageSelectActivity
import app.notes.query.AdManager
import app.preload2.PreloadManager
import app.template.config.ConfigDebugLogger
import adconfig.LfoPreloadRequests
import androidx.core.os.bundleOf
import config.remote.AdConfigDefaults
import preload.PreloadConfig
import registry.PreloadRegistry
import registry.PreloadType

/**
 * Subclasses supply screenName, which is used only in the debug log line written in onCreate.
 */
abstract class Lfo2Activity : LanguageSelectActivity(3) {

    /**
     * Captured when the instance is constructed rather than in onCreate, so engagement_time also
     * includes the time spent before onCreate ran.
     */
    private val startTime = System.currentTimeMillis()

    abstract val screenName: String

    /**
     * Recomputed on every read, so a preload that started or flags that changed since the last
     * read can produce a different config; the result is null unless at least one of the four LFO2
     * flags is set.
     */
    override val templateConfig: PreloadConfig? get() {
        val config = AdConfigDefaults.DEFAULT_SOURCE
        val shouldPreload = config.isLfo2FloorEnabled ||
                config.isLfo2Floor1Enabled ||
                config.isLfo2Floor2Enabled ||
                config.isLfo2AllPriceComboEnabled

        return if (shouldPreload) {
            // Use the floor config whose preload is already running, otherwise the first
            // floor key enabled in remote config; null when none applies.
            val floorKey = when {
                // The first match wins: the three preloaded keys are checked in order, then the
                // same keys as remote booleans, so a running FLOOR_1 preload beats a remote FLOOR
                // flag.
                PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") ->
                    LfoPreloadRequests.createLfo2FloorPreload()
                PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") ->
                    LfoPreloadRequests.createLfo2FloorPreload1()
                PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") ->
                    LfoPreloadRequests.createLfo2FloorPreload2()
                else -> {
                    if (AdManager.graphRequestFactory.remoteConfigStore.getBooleanValue("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                        LfoPreloadRequests.createLfo2FloorPreload()
                    } else if (AdManager.graphRequestFactory.remoteConfigStore.getBooleanValue("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                        LfoPreloadRequests.createLfo2FloorPreload1()
                    } else {
                        when {
                            AdManager.graphRequestFactory.remoteConfigStore.getBooleanValue("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> LfoPreloadRequests.createLfo2FloorPreload2()
                            else -> null
                        }
                    }
                }
            }

            val allPrice = LfoPreloadRequests.createLfo2AllPricePreload()

            // If any remote override is active, use it instead of hardcoded values
            val remoteEntry = PreloadRegistry.findKey(PreloadType.LFO2_NATIVE)
            // A registry entry with an ad unit replaces the whole fallback chain; the fallback
            // casts require the floor and all-price ad units to be AdUnitIdSingle.
            val resolvedAdUnit = remoteEntry?.adUnitId
                ?.let { AdUnitIdSingle(it) as AdUnitId }
                ?: run {
                    val allPriceAdUnit = allPrice.adUnit
                    if (floorKey != null) {
                        // Pair the floor ad unit with the all-price one when enabled
                        val pair =if (config.isLfo2AllPriceComboEnabled) {
                            AdUnitIdDouble(
                                (floorKey.adUnit as AdUnitIdSingle).adUnitId,
                                (allPriceAdUnit as AdUnitIdSingle).adUnitId
                            )
                        } else floorKey.adUnit
                        pair
                    } else {
                        // No floor config: a floor flag still pairs the default floor with all-price
                        if (
                            config.isLfo2FloorEnabled ||
                            config.isLfo2Floor1Enabled ||
                            config.isLfo2Floor2Enabled
                        ) {
                            // The default floor request is used whichever of the three floor flags
                            // is enabled.
                            val floorFallback = LfoPreloadRequests.createLfo2FloorPreload()
                            AdUnitIdDouble(
                                (floorFallback.adUnit as AdUnitIdSingle).adUnitId,
                                (allPriceAdUnit as AdUnitIdSingle).adUnitId
                            )
                        } else  {
                            allPriceAdUnit
                        }
                    }
                }

            // The key follows the same precedence: registry key, then floor key, then the
            // all-price constant, e.g. no registry entry with FLOOR_2 chosen gives FLOOR_2's key.
            val key = remoteEntry?.key
                ?: floorKey?.key
                ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
            // The registry entry never supplies a count, so the count still comes from the floor
            // config or from all-price.
            val count = floorKey?.count
                ?: allPrice.count

            // The final flag repeats shouldPreload, so inside this branch it is always true.
            PreloadConfig(
                resolvedAdUnit, count, key,
                config.isLfo2FloorEnabled ||
                        config.isLfo2Floor1Enabled ||
                        config.isLfo2Floor2Enabled ||
                        config.isLfo2AllPriceComboEnabled
            )
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity has finished its setup when the view is
        // logged.
        ConfigDebugLogger.instance.log("$screenName is showing")
        FirebaseHolder.analytics?.logEvent("lfo2_view", null)
    }

    override fun refreshContentAbstract() {
        FirebaseHolder.analytics?.logEvent("complete_lfo2", null)
        FirebaseHolder.analytics?.logEvent("complete_lfo_flow", null)
        // Example: constructed at 1000 ms and refreshed at 4500 ms gives an engagement_time of
        // 3500.
        val params = bundleOf(
            "engagement_time" to (System.currentTimeMillis() - startTime)
        )
        FirebaseHolder.analytics?.logEvent("lfo2_complete", params)
    }


}
