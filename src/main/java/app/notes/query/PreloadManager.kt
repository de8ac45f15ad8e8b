/*
 * Holds one key's queue of preloaded native ads, along with the flags and counters that
 * preloadLoop drives. Readers take ads with getAd, pollAd or awaitAd; the last two first wait on
 * busy. setState publishes each state change to both the flow and liveState.
 */
package app.notes.query

import ads.AdsNetworkInitializer
import android.util.Log
import androidx.lifecycle.K_2
import app.listener.CallbackDispatcher
import app.nativead.LoadedNativeAd
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import util.IntentHelper

class PreloadManager(val key: String) {
    val dispatcher = CallbackDispatcher()

    /**
     * Starts at IDLE; setState updates it together with liveState.
     */
    val _state = MutableStateFlow<PreloadState>(FolderUpdateAction.IDLE)
    val liveState = K_2<PreloadState>(FolderUpdateAction.IDLE)

    val queue: ArrayDeque<LoadedNativeAd> = ArrayDeque()
    val loading = AtomicBoolean(false)
    val busy = AtomicBoolean(false)

    val managerScope = CoroutineScope(Dispatchers.Main)

    val enqueued = AtomicInteger(0)

    val completed = AtomicInteger(0)

    fun getAd(): LoadedNativeAd? {
        val ad = queue.n()
        logError("GET => $ad")
        logQueueSize()
        return ad as LoadedNativeAd?
    }

    suspend fun pollAd(): LoadedNativeAd? {
        IntentHelper.awaitIdle(busy)

        // Removes and returns the head ad, or returns null when the queue is empty.
        val ad = if (queue.isEmpty()) null
        else queue.removeFirst()

        logError("POLL => $ad")
        logQueueSize()
        return ad as LoadedNativeAd?
    }

    fun logQueueSize() {
        logDebug("size of queue: ${queue.size}")
    }

    suspend fun awaitAd(): LoadedNativeAd? {
        IntentHelper.awaitIdle(busy)

        return getAd()
    }

    /**
     * Both log helpers prefix the key and log at error level, and they log only when logging is
     * enabled on the AdsNetworkInitializer instance.
     */
    fun logDebug(msg: String) {
        val msg = "KEY[$key] $msg"
        if (AdsNetworkInitializer.getInstance().logEnabled) {
            Log.e("FOR_TESTER_PRELOAD".uppercase(Locale.ROOT), msg)
        }
    }

    fun logError(msg: String) {
        val msg = "KEY[$key] $msg"
        if (AdsNetworkInitializer.getInstance().logEnabled) {
            Log.e("FOR_TESTER_PRELOAD".uppercase(Locale.ROOT), msg)
        }
    }

    companion object {
        @JvmStatic
        fun setState(manager: PreloadManager, state: PreloadState) {
            // preloadLoop calls this for LOADING, for a Consume of each queued ad, and for
            // COMPLETED.
            manager.logDebug("state execute =>> $state")
            manager.liveState.h(state)
            manager._state.update { state }
        }
    }
}
