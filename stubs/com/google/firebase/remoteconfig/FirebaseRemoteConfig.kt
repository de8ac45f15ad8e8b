// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): nothing is
// fetched; fetchAndActivate completes at once and every read serves the defaults set in the app
// (none set gives "" and false, so the app's stores keep their keys' own defaults).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class FirebaseRemoteConfig private constructor() {
    val parameterHandler = ConfigGetParameterHandler()

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaults.forEach { (key, value) -> parameterHandler.defaultsCache.getContainer()!!.configsJson.put(key, value) }
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = parameterHandler.defaultsCache.getContainer()!!.configsJson.optString(key, "")

    fun getBoolean(key: String): Boolean = parameterHandler.defaultsCache.getContainer()!!.configsJson.optBoolean(key, false)

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance() = instance
    }
}
