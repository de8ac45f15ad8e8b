package app.firstopen

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun delayedInitCoroutine(activity: FirstOpenActivity) {
    try {
        withTimeout(5000L) {
            initAdsCoroutine(activity)
        }
    } catch (ex: TimeoutCancellationException) {
        ex.printStackTrace()
    }
}
