/*
 * Builds the native-ad preload requests for the LFO1 and LFO2 screens. LFO1 getters read
 * languageConfig.native1 and LFO2 getters read native2. Each getter picks one ad unit by position,
 * the layout id of its screen's native option, a fixed preload key, and an enabled flag from
 * AdConfigDefaults.DEFAULT_SOURCE. Config is read at each property access, so a change in config
 * shows in the next request. getPreloadByKey turns a stored key back into a fresh request for
 * LFO1.
 */
package app.util2

import ads.AdUnitId.AdUnitIdSingle
import app.template.config.ConfigDebugLogger
import config.remote.AdConfigDefaults
import preload.PreloadRequest as NativePreloadRequest

/**
 * Uses index 0 of native2's ad units, so the list must be non-empty or the read throws
 * IndexOutOfBoundsException.
 */
val createLfo2FloorPreload: NativePreloadRequest
    get() {
        val instance = ConfigDebugLogger.config.languageConfig.native2
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[0]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo2NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo2FloorEnabled()
        )
    }

/**
 * Uses index 1, so at least two ids are needed. All LFO2 floors share the layout from
 * lfo2NativeOption; only the ad unit, the key and the flag differ.
 */
val createLfo2FloorPreload1: NativePreloadRequest
    get() {
        val instance = ConfigDebugLogger.config.languageConfig.native2
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[1]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo2NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo2Floor1Enabled()
        )
    }

/**
 * Uses index 2, so native2 needs at least three ad unit ids.
 */
val createLfo2FloorPreload2: NativePreloadRequest
    get() {
        val instance = ConfigDebugLogger.config.languageConfig.native2
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[2]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo2NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo2Floor2Enabled()
        )
    }

/**
 * Example: with three ids, last() is index 2, the same unit as createLfo1Floor2Preload; with one
 * id, it is index 0, the same unit as createLfo1FloorPreload.
 */
val createLfoAllPricePreload: NativePreloadRequest
    get() {
        // Uses the last ad unit id, whatever the list length.
        val instance = ConfigDebugLogger.config.languageConfig.native1
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits.last()),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo1NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo1AllPriceEnabled()
        )
    }

/**
 * Uses index 1 of native1, so at least two ids are needed.
 */
val createLfo1Floor1Preload: NativePreloadRequest
    get() {
        val instance = ConfigDebugLogger.config.languageConfig.native1
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[1]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo1NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo1Floor1Enabled()
        )
    }

/**
 * Uses index 2 of native1, so at least three ids are needed.
 */
val createLfo1Floor2Preload: NativePreloadRequest
    get() {
        val instance = ConfigDebugLogger.config.languageConfig.native1
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[2]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo1NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo1Floor2Enabled()
        )
    }

/**
 * Uses index 0 of native1; an empty list throws here.
 */
val createLfo1FloorPreload: NativePreloadRequest
    get() {
        val instance = ConfigDebugLogger.config.languageConfig.native1
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[0]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo1NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo1FloorEnabled()
        )
    }

/**
 * Only the three LFO1 floor keys are matched. Any other key, LFO2 keys included, gets the LFO1
 * all-price request.
 */
fun getPreloadByKey(key: String): NativePreloadRequest {
    // The matched strings equal the keys the LFO1 floor getters set. Example:
    // "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1" returns a new createLfo1Floor1Preload, built on ad unit
    // index 1.
    return when (key) {
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2" -> createLfo1Floor2Preload
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1" -> createLfo1Floor1Preload
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR" -> createLfo1FloorPreload
        else -> createLfoAllPricePreload
    }
}

/**
 * Needs at least four ad unit ids, each a String, or the index or cast throws. A new request is
 * built on every access.
 */
val createLfo2AllPricePreload: NativePreloadRequest
    get() {
        // Uses fixed index 3, unlike LFO1's last(). With exactly four ids both pick the final
        // unit; with five, this one still picks the fourth.
        val instance = ConfigDebugLogger.config.languageConfig.native2
        return NativePreloadRequest(
            AdUnitIdSingle(instance.adUnits[3]),
            instance.getLayoutId(AdConfigDefaults.DEFAULT_SOURCE.lfo2NativeOption()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
            AdConfigDefaults.DEFAULT_SOURCE.isLfo2AllPriceEnabled()
        )
    }
