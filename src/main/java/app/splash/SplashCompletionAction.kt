package app.splash

import androidx.lifecycle.lifecycleScope
import app.firstopen.FirstOpenTask
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.launch

/** Runs the splash flow (SplashFlowJob) in its own job, which the flow cancels once an ad showed. */
fun FirstOpenActivity.launchSplashFlowJob() {
    lifecycleScope.launch { SplashFlowJob(this@launchSplashFlowJob).run(this) }
}

/** At the end of the splash flow: show the loaded full-screen ad, or skip it, then go on. */
class SplashCompletionAction(private val activity: FirstOpenActivity) {
    suspend fun run(cause: Throwable?) {
        activity.showAdOrSkip(
            FirstOpenAction(activity, 0),
            FirstOpenAction(activity, 1),
            FirstOpenAction(activity, 2),
            FirstOpenAction(activity, 3),
        )
    }
}

/** FirstOpenTask's steps 5-8 (ad clicked, impression, next, closed) as the splash ad's callbacks. */
class FirstOpenAction(private val activity: FirstOpenActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        FirstOpenTask(activity, kind + 5)()
    }
}
