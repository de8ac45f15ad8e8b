/*
 * Chooses which native ad units to preload and sends each request to AdShowHelper.preload with the
 * shared AdManager. The choice comes from remote config flags, or from whether ad unit configs are
 * enabled. Every preload method follows one pattern. With both sources on, it requests the first,
 * then asks AdManager for the preload under a key and requests the second only if that holds no
 * native ad; with one source on, it requests just that one. A companion resolves per-position
 * layouts from stored preference strings, and the class keeps no state of its own.
 */
package app.preload

import app.notes.query.AdManager
import app.remote.config.AdLayoutType
import ads.AdShowHelper
import adunit.LfoAdUnits
import android.app.Activity
import android.support.v4.media.session.AdUnitConfig
import remoteconfig.AllPriceKey
import remoteconfig.FullScreenKey
import remoteconfig.LayoutKey
import remoteconfig.LayoutKeyA
import remoteconfig.LayoutKeyB
import remoteconfig.LayoutKeyC
import remoteconfig.LfoEnabledKey
import remoteconfig.ObEnabledKey
import remoteconfig.RemoteConfigAccess
import repository.AdRepository

/**
 * Has no fields, so the two companion instances behave the same; all state sits in AdManager and
 * remote config.
 */
class PreloadManager private constructor() {
    suspend fun preloadNativeLfo(activity: Activity) {
        val adManager = AdManager.getAdManager()
        // Returns early if either key already has preloads, so a repeated call does not request
        // the same ads again.
        val hasWaterfall2 = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
        val hasWaterfall = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")
        if (hasWaterfall2 || hasWaterfall) return

        val remoteConfig = RemoteConfigAccess.instance
        val enableLfoWaterfall =
            remoteConfig.getBooleanValue(LfoEnabledKey)
        val enableObFullscreenWaterfall = remoteConfig.getBooleanValue(ObEnabledKey)
        // Both flags on: the primary unit goes first, and the fallback is requested only when the
        // preload under the _2 key has no native ad, for example when loadPreload returns null.
        if (enableLfoWaterfall && enableObFullscreenWaterfall) {
            AdShowHelper.preload(
                adManager,
                activity,
                LfoAdUnits.primaryAdUnit()
            )
            val preloadAd = adManager.loadPreload("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")
            if (preloadAd?.nativeAd == null) {
                AdShowHelper.preload(
                    adManager,
                    activity,
                    LfoAdUnits.fallbackAdUnit()
                )
            }
        } else if (enableLfoWaterfall) {
            // LfoEnabledKey alone: only the fallback unit is requested, with no primary attempt.
            AdShowHelper.preload(
                adManager,
                activity,
                LfoAdUnits.fallbackAdUnit()
            )
        } else if (enableObFullscreenWaterfall) {
            // ObEnabledKey alone: only the primary unit is requested.
            AdShowHelper.preload(
                adManager,
                activity,
                LfoAdUnits.primaryAdUnit()
            )
        }
    }

    suspend fun preloadNativeObFullScreen(activity: Activity) {
        val adManager = AdManager.getAdManager()
        val hasWaterfall2 = isPreloaded("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
        val hasWaterfall = isPreloaded("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
        if (hasWaterfall2 || hasWaterfall) return

        val remoteConfig = RemoteConfigAccess.instance
        val enableObFullscreenWaterfall = remoteConfig.getBooleanValue(FullScreenKey)
        val enableObFullscreenAllPriceWaterfall = remoteConfig.getBooleanValue(AllPriceKey)
        // Both flags request 2FLOOR_2, then ALL_PRICE only when 2FLOOR_2 yields no native ad.
        // FullScreenKey alone maps to ALL_PRICE, AllPriceKey alone maps to 2FLOOR_2, and with
        // neither flag no branch matches, so nothing is requested.
        when {
            enableObFullscreenWaterfall && enableObFullscreenAllPriceWaterfall -> {
                AdShowHelper.preload(
                    adManager,
                    activity,
                    AdUnitConfig.preloadAdUnit(
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
                    )
                )
                val preloadAd = adManager.loadPreload("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                if (preloadAd?.nativeAd == null) {
                    AdShowHelper.preload(
                        adManager,
                        activity,
                        AdUnitConfig.preloadAdUnit(
                            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
                        )
                    )
                }
            }
            enableObFullscreenWaterfall -> {
                AdShowHelper.preload(
                    adManager,
                    activity,
                    AdUnitConfig.preloadAdUnit(
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
                    )
                )
            }
            enableObFullscreenAllPriceWaterfall -> {
                AdShowHelper.preload(
                    adManager,
                    activity,
                    AdUnitConfig.preloadAdUnit(
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
                    )
                )
            }
        }
    }

    suspend fun preloadPair(
        activity: Activity,
        loadingPreloadKey: String,
        backupPreloadKey: String,
    ) {
        val loadingWaterfall =
            AdUnitConfig.adUnit(loadingPreloadKey).isEnabled
        val backupWaterfall =
            AdUnitConfig.adUnit(backupPreloadKey).isEnabled
        // Loading only requests loading. Both request loading, then backup if the loading preload
        // has no native ad. Backup only requests backup. Neither matches no branch, so nothing is
        // requested.
        when {
            loadingWaterfall && !backupWaterfall -> requestPreload(activity, loadingPreloadKey)
            loadingWaterfall && backupWaterfall -> {
                requestPreload(activity, loadingPreloadKey)
                val loadingPreload =
                    AdManager.getAdManager()
                        .loadPreload(loadingPreloadKey)
                if (loadingPreload?.nativeAd == null) {
                    requestPreload(activity, backupPreloadKey)
                }
            }
            !loadingWaterfall && backupWaterfall -> requestPreload(activity, backupPreloadKey)
        }
    }

    companion object {
        val instance: PreloadManager = PreloadManager()
        val secondaryInstance: PreloadManager = PreloadManager()

        /**
         * True when AdManager holds at least one preload under the key; an empty list counts as
         * not preloaded.
         */
        fun isPreloaded(preloadKey: String): Boolean {
            val adManager = AdManager.getAdManager()
            return adManager.getPreloads(preloadKey).isNotEmpty()
        }

        fun requestPreload(
            activity: Activity,
            preloadKey: String,
        ) {
            AdShowHelper.preload(
                AdManager.getAdManager(),
                activity,
                AdUnitConfig.adUnit(preloadKey)
            )
        }

        fun getPreloadState(position: Int): Int {
            // position must be a valid index into the config items, or indexing throws before any
            // layout is chosen. For example, position 2 skips stored settings and resolves
            // LAYOUT_1.
            val adConfig = AdRepository.instance.getConfig()
                .configs.items[position].getAdConfig()
            // Positions 0, 1 and 3 take their layout from stored settings; the rest use LAYOUT_1.
            return when (position) {
                0 -> {
                    adConfig.resolveLayout(loadLayoutType(LayoutKeyA))
                }
                1 -> {
                    adConfig.resolveLayout(loadLayoutType(LayoutKeyB))
                }
                3 -> {
                    adConfig.resolveLayout(loadLayoutType(LayoutKeyC))
                }
                else -> {
                    adConfig.resolveLayout(AdLayoutType.LAYOUT_1)
                }
            }
        }

        private fun loadLayoutType(key: LayoutKey): AdLayoutType {
            // Falls back to the key's default in three cases: the stored string is null or blank,
            // it matches no AdLayoutType key, or reading throws, which runCatching turns into
            // null.
            return runCatching {
                val saved = RemoteConfigAccess.instance.getPreferences()
                    .getString(key.prefKey, key.defaultValue.getKey())
                    ?.takeIf { it.isNotBlank() }
                    ?: key.defaultValue.getKey()
                AdLayoutType.entries.firstOrNull { it.key == saved }
                    ?: key.defaultValue as AdLayoutType
            }.getOrNull() ?: key.defaultValue as AdLayoutType
        }
    }
}
