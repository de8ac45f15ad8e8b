/*
 * Hands the activity four callbacks, one per flow step, and leaves it to showAdResult to decide
 * when each runs.
 */
package app.firstopen

import com.my.notepad.activity.firstOpen.FirstOpenActivity

/** The body as the coroutine block FirstOpenActivity starts. */
internal fun LoadAdsCoroutine(activity: FirstOpenActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { loadAdsCoroutine(activity) }

internal suspend fun loadAdsCoroutine(activity: FirstOpenActivity) {
    // Each lambda creates a fresh FirstOpenTask for steps 1 to 4 and discards its result, which
    // for these steps is Unit.
    val introTask: () -> Unit = { FirstOpenTask(activity = activity, step = 1)() }
    val preloadTask: () -> Unit = { FirstOpenTask(activity = activity, step = 2)() }
    val navigateTask: () -> Unit = { FirstOpenTask(activity = activity, step = 3)() }
    val logTask: () -> Unit = { FirstOpenTask(activity = activity, step = 4)() }
    // The callbacks are passed in step order: intro, preload, navigate, then log.
    activity.showAdResult(introTask, preloadTask, navigateTask, logTask)
}
