/*
 * Suspends until the ad SDK reports ready. An AdInitCallback holding the continuation is
 * registered on the shared AppState.
 */
package app.firstopen

import app.startup.AdInitCallback
import appstate.AppState
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun initAdsCoroutine(activity: FirstOpenActivity) {
    return suspendCancellableCoroutine { continuation ->
        val appState = AppState.getInstance()
        val callback = AdInitCallback(activity, continuation)
        appState.setInitCallback(callback)
        // If init has already finished, the callback is notified at once, because no later init
        // event would arrive.
        if (appState.isInitialized()) {
            callback.notifyReady()
            appState.markReady()
        }
    }
}
