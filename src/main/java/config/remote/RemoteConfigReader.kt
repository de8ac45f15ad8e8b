/*
 * Answers first-open ad questions from a shared-preferences store named by PREFERENCES_NAME. Each
 * boolean gate is true only when its own key and EnableAllAds are both true. Three layout readers
 * turn a stored string into an AdLayoutType and fall back to the key's default. Two id readers
 * fall back to the template config when the stored value is empty. The members after them are
 * aliases that delegate to these readers, and items is a mutable list exposed unchanged as
 * pendingKeys.
 */
package config.remote

import app.remote.config.AdLayoutType
import app.remote.config.BooleanRemoteKey
import app.remote.config.RemoteConfigStore
import app.template.config.ConfigDebugLogger

/**
 * Reads remote config values stored in shared preferences.
 */
object RemoteConfigReader : RemoteConfigStore() {
    /**
     * Public and mutable, and the very same list that pendingKeys returns, so any change made
     * through either name shows up in both.
     */
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    override fun getPreferencesName(): String = PREFERENCES_NAME

    /**
     * Because && short-circuits, EnableAllAds is read only when the screen's own key is true, and
     * a false EnableAllAds turns every such gate off.
     */
    fun isFullScreenFloor2Enabled(): Boolean = getBooleanValue(Show303Onb3NNativeHigh2.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo1FloorEnabled(): Boolean = getBooleanValue(Show201Lfo1NNativeHigh.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo1Floor1Enabled(): Boolean = getBooleanValue(Show201Lfo1NNativeHigh1.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo1Floor2Enabled(): Boolean = getBooleanValue(Show201Lfo1NNativeHigh2.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo1AllPriceEnabled(): Boolean = getBooleanValue(Show201Lfo1NNative.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

/**
 * A missing key yields the default's remoteKey, and a blank string also falls back to it. Any
 * Throwable from reading returns the default at once, and a string that matches no
 * AdLayoutType.remoteKey ends in the default too. For example, a stored "  " resolves to
 * key.defaultValue.
 */
fun splashLayoutType(): AdLayoutType {
        val key = LayoutNativeAdsSplash.INSTANCE
        val default = key.defaultValue
        val raw = try {
            getPreferences().getString(key.remoteKey, default.remoteKey)?.takeIf { it.isNotBlank() } ?: default.remoteKey
        } catch (throwable: Throwable) {
            // This return leaves the whole function from inside the try expression, so raw is
            // never assigned on failure.
            return default
        }
        return AdLayoutType.values().firstOrNull { it.remoteKey == raw } ?: default
    }

    fun isLfo2FloorEnabled(): Boolean = getBooleanValue(Show202Lfo2NNativeHigh.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo2Floor1Enabled(): Boolean = getBooleanValue(Show202Lfo2NNativeHigh1.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo2Floor2Enabled(): Boolean = getBooleanValue(Show202Lfo2NNativeHigh2.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isLfo2AllPriceEnabled(): Boolean = getBooleanValue(Show202Lfo2NNative.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

/**
 * Works the same way as splashLayoutType, but reads LayoutNativeAdsLanguage1.
 */
fun lfo1NativeOption(): AdLayoutType {
        val key = LayoutNativeAdsLanguage1.INSTANCE
        val default = key.defaultValue
        val raw = try {
            getPreferences().getString(key.remoteKey, default.remoteKey)?.takeIf { it.isNotBlank() } ?: default.remoteKey
        } catch (throwable: Throwable) {
            return default
        }
        return AdLayoutType.values().firstOrNull { it.remoteKey == raw } ?: default
    }

    fun isNativeOb1FloorEnabled(): Boolean = getBooleanValue(Show301Onb1NNativeHigh.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isNativeOb1Floor1Enabled(): Boolean = getBooleanValue(Show301Onb1NNativeHigh1.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isNativeOb1Floor2Enabled(): Boolean = getBooleanValue(Show301Onb1NNativeHigh2.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isNativeOb1Enabled(): Boolean = getBooleanValue(Show301Onb1NNative.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isFullScreenEnabled(): Boolean = getBooleanValue(Show303Onb3NNative.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isContentOneHighFloorEnabled(): Boolean = getBooleanValue(Show302Onb2NNativeHigh.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isContentThreeHighFloorEnabled(): Boolean = getBooleanValue(Show304Onb4NNativeHigh.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

/**
 * This splash gate reads SplashBannerChange, not a Show key like the other gates.
 */
fun isNativeSplashEnabled(): Boolean = getBooleanValue(SplashBannerChange.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isFullScreenFloorEnabled(): Boolean = getBooleanValue(Show303Onb3NNativeHigh.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

fun isFullScreenFloor1Enabled(): Boolean = getBooleanValue(Show303Onb3NNativeHigh1.INSTANCE) && getBooleanValue(EnableAllAds.INSTANCE)

/**
 * Works the same way as splashLayoutType, but reads LayoutNativeAdsLanguage2.
 */
fun lfo2NativeOption(): AdLayoutType {
        val key = LayoutNativeAdsLanguage2.INSTANCE
        val default = key.defaultValue
        val raw = try {
            getPreferences().getString(key.remoteKey, default.remoteKey)?.takeIf { it.isNotBlank() } ?: default.remoteKey
        } catch (throwable: Throwable) {
            return default
        }
        return AdLayoutType.values().firstOrNull { it.remoteKey == raw } ?: default
    }

    /**
     * An empty remote value falls back to element 0 of the template's splash interstitial ids.
     */
    fun getStringSettingZero(): String = getStringValue(SplashInterHigh1NId.INSTANCE)
        .ifEmpty { ConfigDebugLogger.config.splashConfig.inter.adUnits[0] }

    /**
     * ifEmpty only catches "", so a blank remote value such as " " is returned as is. On an empty
     * value the template's adUnits must hold at least five entries, because index 4 is read.
     */
    fun getStringSettingFour(): String = getStringValue(SplashInterOId.INSTANCE)
        .ifEmpty { ConfigDebugLogger.config.splashConfig.inter.adUnits[4] }

    /** The names the first-open screens read these settings by. */
    val instance get() = this

    /**
     * Returns items itself, not a copy.
     */
    val pendingKeys get() = items

    /**
     * Unlike the is...Enabled gates, this reads the key alone and ignores EnableAllAds. get does
     * the same.
     */
    fun isEnabled(key: BooleanRemoteKey) = getBooleanValue(key)

    fun get(key: BooleanRemoteKey) = getBooleanValue(key)

    fun isLfo1HighFloorEnabled() = isLfo1FloorEnabled()

    fun isLfo1HighFloor1Enabled() = isLfo1Floor1Enabled()

    fun isLfo1HighFloor2Enabled() = isLfo1Floor2Enabled()

    val isLfo2FloorEnabled: Boolean @JvmName("lfo2FloorEnabled") get() = isLfo2FloorEnabled()

    val isLfo2Floor1Enabled: Boolean @JvmName("lfo2Floor1Enabled") get() = isLfo2Floor1Enabled()

    val isLfo2Floor2Enabled: Boolean @JvmName("lfo2Floor2Enabled") get() = isLfo2Floor2Enabled()

    /**
     * This getter's JVM name differs from isLfo2AllPriceEnabled, so it needs no rename.
     */
    val isLfo2AllPriceComboEnabled: Boolean get() = isLfo2AllPriceEnabled()

    /**
     * isObFullScrHighFloorEnabled and isTwoFloorEnabled both read Show303Onb3NNativeHigh, so they
     * always agree.
     */
    fun isObFullScrHighFloorEnabled() = isFullScreenFloorEnabled()

    fun isTwoFloorEnabled() = isFullScreenFloorEnabled()

    fun isTwoFloor1Enabled() = isFullScreenFloor1Enabled()

    fun isTwoFloor2Enabled() = isFullScreenFloor2Enabled()

    /**
     * "All price" here maps to the plain Show303Onb3NNative key.
     */
    fun useTwoFloorWithAllPrice() = isFullScreenEnabled()

    /**
     * Preloading for the fourth onboarding screen follows its high-floor key,
     * Show304Onb4NNativeHigh.
     */
    fun isOnboarding4PreloadEnabled() = isContentThreeHighFloorEnabled()

    /** No remote key asks for a shown native ad to be reloaded. */
    fun isReloadAdEnabled() = false

    private const val PREFERENCES_NAME: String = "vsl_template4_remote_first_open"
}
