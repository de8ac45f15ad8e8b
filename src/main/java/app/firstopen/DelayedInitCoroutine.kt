/*
 * Waits at most five seconds for the ad init step. On timeout, the stack trace is printed and the
 * function returns normally instead of failing.
 */
package app.firstopen

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/** The body as the coroutine block FirstOpenActivity starts. */
internal fun DelayedInitCoroutine(activity: FirstOpenActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { delayedInitCoroutine(activity) }

internal suspend fun delayedInitCoroutine(activity: FirstOpenActivity) {
    try {
        // Hitting the limit also cancels the suspended wait inside initAdsCoroutine.
        withTimeout(5000L) {
            initAdsCoroutine(activity)
        }
    } catch (ex: TimeoutCancellationException) {
        ex.printStackTrace()
    }
}
