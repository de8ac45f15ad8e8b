package config.remote

import app.remote.config.AdLayoutType
import app.remote.config.RemoteConfigStore
import app.template.config.ConfigDebugLogger

/**
 * Reads remote config values stored in shared preferences.
 */
object RemoteConfigReader : RemoteConfigStore() {
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    override fun getPreferencesName(): String = PREFERENCES_NAME

    /**
     * Each flag also requires EnableAllAds, so turning that key off disables every flag at once.
     */
    fun isFlagAEnabled(): Boolean = getBooleanValue(AdFlagAKey) && getBooleanValue(EnableAllAds)

fun isFlagBEnabled(): Boolean = getBooleanValue(AdFlagBKey) && getBooleanValue(EnableAllAds)

fun isFlagCEnabled(): Boolean = getBooleanValue(AdFlagCKey) && getBooleanValue(EnableAllAds)

fun isFlagDEnabled(): Boolean = getBooleanValue(AdFlagDKey) && getBooleanValue(EnableAllAds)

fun isFlagEEnabled(): Boolean = getBooleanValue(AdFlagEKey) && getBooleanValue(EnableAllAds)

/**
 * A missing, blank or unreadable value, or one matching no AdLayoutType, falls back to the key's
 * default.
 */
fun getStoredModeA(): AdLayoutType {
        val key = LayoutKeyA
        val default = key.default
        val raw = try {
            getPreferences().getString(key.remoteKey, default.remoteKey)?.takeIf { it.isNotBlank() } ?: default.remoteKey
        } catch (throwable: Throwable) {
            // getString throws ClassCastException when the stored value is not a String; that case
            // also yields the default.
            return default
        }
        // Matches on remoteKey, not the enum name, so stored strings must equal a remoteKey
        // exactly.
        return AdLayoutType.values().firstOrNull { it.remoteKey == raw } ?: default
    }

    fun isFlagLEnabled(): Boolean = getBooleanValue(AdFlagLKey) && getBooleanValue(EnableAllAds)

fun isFlagMEnabled(): Boolean = getBooleanValue(AdFlagMKey) && getBooleanValue(EnableAllAds)

fun isFlagNEnabled(): Boolean = getBooleanValue(AdFlagNKey) && getBooleanValue(EnableAllAds)

fun isFlagOEnabled(): Boolean = getBooleanValue(AdFlagOKey) && getBooleanValue(EnableAllAds)

fun getStoredModeC(): AdLayoutType {
        val key = LayoutKeyC
        val default = key.default
        val raw = try {
            getPreferences().getString(key.remoteKey, default.remoteKey)?.takeIf { it.isNotBlank() } ?: default.remoteKey
        } catch (throwable: Throwable) {
            return default
        }
        return AdLayoutType.values().firstOrNull { it.remoteKey == raw } ?: default
    }

    fun isFlagQEnabled(): Boolean = getBooleanValue(AdFlagQKey) && getBooleanValue(EnableAllAds)

fun isFlagREnabled(): Boolean = getBooleanValue(AdFlagRKey) && getBooleanValue(EnableAllAds)

fun isFlagSEnabled(): Boolean = getBooleanValue(AdFlagSKey) && getBooleanValue(EnableAllAds)

fun isFlagTEnabled(): Boolean = getBooleanValue(AdFlagTKey) && getBooleanValue(EnableAllAds)

fun isFlagUEnabled(): Boolean = getBooleanValue(AdFlagUKey) && getBooleanValue(EnableAllAds)

fun isFlagVEnabled(): Boolean = getBooleanValue(AdFlagVKey) && getBooleanValue(EnableAllAds)

fun isFlagWEnabled(): Boolean = getBooleanValue(AdFlagWKey) && getBooleanValue(EnableAllAds)

fun isFlagXEnabled(): Boolean = getBooleanValue(AdFlagXKey) && getBooleanValue(EnableAllAds)

fun isFlagYEnabled(): Boolean = getBooleanValue(AdFlagYKey) && getBooleanValue(EnableAllAds)

fun isFlagZEnabled(): Boolean = getBooleanValue(AdFlagZKey) && getBooleanValue(EnableAllAds)

fun getStoredModeB(): AdLayoutType {
        val key = LayoutKeyB
        val default = key.default
        val raw = try {
            getPreferences().getString(key.remoteKey, default.remoteKey)?.takeIf { it.isNotBlank() } ?: default.remoteKey
        } catch (throwable: Throwable) {
            return default
        }
        return AdLayoutType.values().firstOrNull { it.remoteKey == raw } ?: default
    }

    /**
     * An empty remote value falls back to element 0 of the logger state; the cast throws if that
     * element is not a String.
     */
    fun getStringSettingZero(): String = getStringValue<String>(AdIdZKey)
        .ifEmpty { ConfigDebugLogger.instance.getState().data.values[0] as String }

    /**
     * Same fallback as above, using element 4.
     */
    fun getStringSettingFour(): String = getStringValue<String>(AdIdFourKey)
        .ifEmpty { ConfigDebugLogger.instance.getState().data.values[4] as String }

    /**
     * Preferences file name; changing it leaves stored values unread, so every getter returns
     * defaults.
     */
    private const val PREFERENCES_NAME: String = "vsl_template4_remote_first_open"
}
