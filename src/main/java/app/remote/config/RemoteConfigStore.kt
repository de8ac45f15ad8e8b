/*
 * Copies Firebase Remote Config values into SharedPreferences and reads them back with per-key
 * fallbacks. storeValue picks a typed read from the RemoteKey subclass and writes it to the file
 * named by getPreferencesName. storeBillingValue does the same for billing keys, writing into a
 * separate fixed file. The getters read only from those preferences, so a value reflects the
 * remote one only after a store call has run. application must be assigned before any call.
 */
package app.remote.config

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.LruCache
import androidx.core.content.edit
import billing.BillingBooleanKey
import billing.BillingStringKey
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler as ParameterHandler
import org.json.JSONArray
import org.json.JSONException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfigSource

abstract class RemoteConfigStore {
    private val debounceCache = LruCache<String, Long>(Int.MAX_VALUE)
    /**
     * Every read and write resolves its SharedPreferences through this, so calling any method
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    fun storeValue(source: RemoteConfigSource, keyType: RemoteKey) {
        // A key whose remote string is empty is skipped, leaving any earlier stored value in
        // place. If reading throws, the check yields false and storing goes on.
        if (runCatching { source.getString(keyType.getKey()).isEmpty() }.getOrDefault(false)) return

        // edit with commit = false ends in apply, so the in-memory preferences change at once
        // while the disk write runs in the background.
        getPreferences().edit(commit = false) {
            val key = keyType.getKey()
            // The subclass chooses the typed read, and a RemoteKey of any other type writes
            // nothing. Each branch falls back to the key's default only when its read throws.
            when (keyType) {
                is StringRemoteKey -> {
                    putString(key, runCatching { source.getString(key) }.getOrDefault(keyType.defaultValue))
                }

                is BooleanRemoteKey -> {
                    putBoolean(key, runCatching { source.getBoolean(key) }.getOrDefault(keyType.defaultValue))
                }

                is LongRemoteKey -> {
                    putLong(
                        key, runCatching {
                            // Activated value first, then the defaults; a missing value is logged and read as 0
                            val handler = source.parameterHandler
                            val activatedCache = handler.activatedCache
                            val activatedValue = activatedCache.getContainer()?.let { container ->
                                try {
                                    container.configsJson.getLong(key)
                                } catch (e: JSONException) {
                                    null
                                }
                            }
                            if (activatedValue != null) {
                                // Listeners are notified only when the activated value is served,
                                // not when the value comes from the defaults.
                                handler.notifyListeners(key, activatedCache.getContainer())
                                activatedValue
                            } else {
                                val defaultsValue = handler.defaultsCache.getContainer()?.let { container ->
                                    try {
                                        container.configsJson.getLong(key)
                                    } catch (e: JSONException) {
                                        null
                                    }
                                }
                                if (defaultsValue != null) {
                                    defaultsValue
                                } else {
                                    ParameterHandler.logMissingValue(key, "Long")
                                    0L
                                }
                            }
                        }.getOrDefault(keyType.defaultValue)
                    )
                }

                is StringListRemoteKey -> {
                    putString(
                        key,
                        runCatching {
                            // For example, the remote text ["a","b"] is stored as a,b. Text that
                            // is not a JSON array makes JSONArray throw, and the joined default is
                            // stored instead.
                            source.getString(key).let(::JSONArray).let { array ->
                                (0 until array.length()).map { index -> array.getString(index) }
                            }.joinToString(separator = ",")
                        }.getOrDefault(keyType.defaultValue.joinToString(separator = ","))
                    )
                }

                is EnumRemoteKey -> {
                    // The raw remote string is stored; the fallback is the default enum's value().
                    putString(
                        key,
                        runCatching { source.getString(key) }.getOrDefault(keyType.defaultValue.value())
                    )
                }
            }
        }
    }

    /**
     * Uses the same empty-value skip as storeValue but writes to a fixed billing file. Keys other
     * than BillingBooleanKey and BillingStringKey write nothing.
     */
    fun storeBillingValue(source: RemoteConfigSource, keyType: RemoteKey) {
        if (runCatching { source.getString(keyType.getKey()).isEmpty() }.getOrDefault(false)) return

        application.getSharedPreferences("vsl_billing_remote_config", Context.MODE_PRIVATE)
            .edit(commit = false) {
                val key = keyType.getKey()
                when (keyType) {
                    is BillingBooleanKey -> {
                        putBoolean(key, runCatching { source.getBoolean(key) }.getOrDefault(keyType.defaultValue))
                    }

                    is BillingStringKey -> {
                        putString(key, runCatching { source.getString(key) }.getOrDefault(keyType.defaultValue))
                    }
                }
            }
    }

    /**
     * A stored null or blank string falls back to defaultValue, so a blank value never reaches
     * callers.
     */
    fun getStringValue(f: StringRemoteKey) = getPreferences().getString(
        f.getKey(), f.defaultValue
    )?.takeIf(String::isNotBlank) ?: f.defaultValue

    /**
     * Applies the same blank-to-default rule as getStringValue, but against the billing
     * preferences file.
     */
    fun getBillingStringValue(d: BillingStringKey) = application.getSharedPreferences(
        "vsl_billing_remote_config", Context.MODE_PRIVATE
    ).getString(
        d.remoteKey, d.defaultValue
    )?.takeIf(String::isNotBlank) ?: d.defaultValue

    /**
     * Splits the stored comma-joined text back into a list, so a,b becomes [a, b]. If the key
     * holds a non-string, getString throws and defaultValue is returned.
     */
    fun getStringListValue(c: StringListRemoteKey) = runCatching {
        getPreferences().getString(
            /* key = */ c.getKey(), /* defValue = */ c.defaultValue.joinToString(separator = ",")
        )?.split(",")
    }.getOrNull() ?: c.defaultValue

    /**
     * A stored false is returned as is; defaultValue applies only when the key has never been
     * stored.
     */
    @SuppressLint("UseKtx")
    fun getBooleanValue(b: BooleanRemoteKey) = getPreferences().getBoolean(b.getKey(), b.defaultValue)

    /**
     * Used by every non-billing store and getter; the subclass supplies the file name.
     */
    fun getPreferences() = application.getSharedPreferences(
        getPreferencesName(),
        Context.MODE_PRIVATE
    )

    abstract fun getPreferencesName(): String
}
