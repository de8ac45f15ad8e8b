/*
 * Runs one batch of native ad loads for a PreloadManager: it waits for any earlier batch, then
 * loads count ads one after another. completed is raised by count up front as the target, and
 * enqueued counts the loads that have finished. When the two meet, the state becomes COMPLETED and
 * loading clears.
 */
package app.notes.query

import adloader.NativeAdLoader
import android.content.Context
import app.nativead.FailToLoad
import app.nativead.LoadedNativeAd
import kotlinx.coroutines.withTimeout
import util.IntentHelper

suspend fun PreloadManager.preloadLoop(
    count: Int,
    adLoader: NativeAdLoader,
    activity: Context
) {
    if (this.loading.get()) {
        logDebug("Waiting preload...")
    }

    // wait up to 10 s for a running preload to finish
    withTimeout(10000L) {
        // If the earlier batch keeps loading for more than 10 s, withTimeout throws
        // TimeoutCancellationException and no loads start.
        IntentHelper.awaitIdle(this@preloadLoop.loading)
    }

    logDebug("Starting preload...")

    // LOADING is published only when no batch is pending. For example, starting from enqueued 0
    // and completed 0, count 2 makes completed 2, and the two loads move enqueued from 0 to 1 to
    // 2, which ends in COMPLETED.
    if (this.completed.get() == this.enqueued.get()) {
        PreloadManager.setState(this, FolderUpdateAction.LOADING)
    }
    this.completed.addAndGet(count)
    this.loading.set(true)

    repeat(count) {
        // busy stays true for each whole load, so pollAd and awaitAd wait until the result has
        // been handled.
        busy.set(true)

        val result = adLoader.load(activity)

        when (result) {
            is LoadedNativeAd -> {
                // NOT QUEUE IF HAS ENOUGH
                if (this.enqueued.get() <= this.completed.get()) {
                    this.queue.addLast(result)
                    this.logQueueSize()

                    PreloadManager.setState(this, Consume(apNativeAd = result.nativeAd))

                    result.callbackRegistry.register(this.dispatcher.createForwarder())
                    logDebug("Native loaded with result: $result")
                }

                this.dispatcher.forEachCallback {
                    it.onAdLoaded()
                }
            }

            is FailToLoad -> {
                this.dispatcher.forEachCallback {
                    it.onAdFailedToLoad(result.error)
                }
                logDebug("Native (${result.reason}) fail to load with message: ${result.error?.errorMessage()}")
            }
        }

        busy.set(false)

        // NOT INCREMENT IF HAS ENOUGH
        if (this.enqueued.get() <= this.completed.get()) {
            val newEnqueued = this.enqueued.incrementAndGet()

            if (newEnqueued == this.completed.get()) {
                PreloadManager.setState(this, FolderUpdateAction.COMPLETED)
                this.loading.set(false)
            }
        }
    }
}
