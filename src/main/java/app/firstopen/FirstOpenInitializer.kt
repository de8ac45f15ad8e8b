package app.firstopen

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The splash's start-up, run once the splash is created: waits for the remote config, then the
 * consent check, then the ad SDK set-up (at most 5 s), then loads the splash ad, which starts the
 * splash flow that ends in navigateNext.
 */
fun FirstOpenInitializer(activity: FirstOpenActivity): suspend CoroutineScope.() -> Unit = {
    activity.backgroundJob.await()
    activity.interstitialJob.await()
    activity.preloadJob.await()
    activity.appOpenJob.await()
}
