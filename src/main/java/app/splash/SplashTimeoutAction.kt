/*
 * Paces one splash step and ends the whole splash run early once the activity's shown flag is set.
 */
package app.splash

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Handles logic for timeout splash steps.
 */
class SplashTimeoutAction(
    private val activity: FirstOpenActivity,
    private val scope: CoroutineScope
) {
    /**
     * If the flag is set at step 3, this waits 3000 ms, cancels the scope, and the delay that
     * follows throws CancellationException when the caller runs in that scope.
     */
    suspend fun run(step: Int) {
        if (activity.shownFlag.get()) {
            delay(3000)
            scope.cancel()
        }
        delay(1000)
    }
}
