/*
 * Fetches and activates remote config, then copies one remote string into the app's shared
 * preferences. A failed fetch is only logged, so the copy step always runs, using whatever values
 * are active at that point.
 */
package app.firstopen

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import app.notepad.prefs.AppPrefs
import kotlinx.coroutines.tasks.await
import kotlin.time.measureTimedValue

/** The body as the coroutine block FirstOpenActivity starts. */
internal fun FetchRemoteConfigCoroutine(activity: FirstOpenActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { fetchRemoteConfigCoroutine(activity) }

internal suspend fun fetchRemoteConfigCoroutine(activity: FirstOpenActivity) {
    var result: Any? = null
    try {
        Log.d("FirstOpenSDK", "Fetch firebase started")
        val timed = measureTimedValue {
            // The await suspends until the task completes and rethrows the task's failure, which
            // the catch below logs.
            FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
        }
        Log.d("FirstOpenSDK", "Fetch firebase successfully in ${timed.duration}")
        result = timed.value
    } catch (ex: Throwable) {
        Log.e("FirstOpenSDK", "fatal", ex)
    }
    // This is outside the try, so an exception here reaches the caller.
    val timedHandle = measureTimedValue {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Throws if AppPrefs has not been set up before this coroutine runs.
        val prefs = AppPrefs.instance ?: throw IllegalStateException("SharedPref not initialized!")
        val remoteValue = remoteConfig.getString("KEY_YOUR_REMOTE")
        // apply() writes asynchronously and does not report failure.
        prefs.preferences.edit().putString("KEY_YOUR_REMOTE", remoteValue).apply()
    }
    Log.d("FirstOpenSDK", "Handle remote config in ${timedHandle.duration}")
    return timedHandle.value
}
