/*
 * Reads the stored FIRST_OPEN layout choice and matches the stored string against each
 * AdLayoutType's storedValue. A blank value, an unmatched value or any exception while reading
 * falls back to the setting's default.
 */
package app.prefs

import app.remote.config.AdLayoutType
import app.remote.config.RemoteConfigStore

object FirstOpenSetting : RemoteConfigStore() {
    override fun getPreferencesName(): String = "vsl_remote_first_open"

    fun readStoredValue(): AdLayoutType {
        val config = RemoteSetting.FIRST_OPEN
        val stored = runCatching {
            val prefs = getPreferences()
            val defaultValue = config.defaultValue
            // A stored empty or whitespace string is replaced by the default's raw value before
            // matching.
            val rawValue = prefs.getString(config.key, defaultValue.rawValue()).orEmpty().ifBlank { defaultValue.rawValue() }
            AdLayoutType.entries.firstOrNull { it.storedValue == rawValue } ?: defaultValue as Enum<*>
        }.getOrNull()
        return (stored ?: config.defaultValue as Enum<*>) as AdLayoutType
    }
}
