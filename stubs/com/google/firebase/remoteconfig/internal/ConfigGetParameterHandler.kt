// Stand-in for Firebase Remote Config internals (ConfigGetParameterHandler, ConfigCacheClient, ConfigContainer):
// an activated cache that stays empty and a defaults cache.
package com.google.firebase.remoteconfig.internal

import android.util.Log
import org.json.JSONObject

class ConfigContainer(val configsJson: JSONObject)

class ConfigCacheClient(private val container: ConfigContainer?) {
    fun getContainer(): ConfigContainer? = container
}

class ConfigGetParameterHandler {
    val activatedCache = ConfigCacheClient(null)
    val defaultsCache = ConfigCacheClient(ConfigContainer(JSONObject()))

    fun notifyListeners(key: String, container: ConfigContainer?) {}

    companion object {
        @JvmStatic fun logMissingValue(key: String, type: String) {
            Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
        }
    }
}
