/*
 * Once both of the activity's flags are set, waits out the rest of three seconds since the
 * activity was created, logs a splash_complete event with the elapsed time, then passes four
 * FirstOpenAction callbacks to showAdOrSkip.
 */
package app.splash

import analytics.FirebaseHolder
import androidx.core.os.bundleOf
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import app.template.config.ConfigDebugLogger
import kotlinx.coroutines.delay

class ShowSplashInterstitialTask(private val activity: FirstOpenActivity) {

    suspend operator fun invoke() {
        if (!(activity.noAdFlag.get() && activity.loadingFlag.get())) return

        // Đợi cho đủ 3 giây từ thời điểm tạo activity, không quá 3 giây
        val remain = (3000L - (System.currentTimeMillis() - activity.createdAtMillis))
            .coerceAtLeast(0L)
            .coerceAtMost(3000L)
        // An activity created 1200 ms ago waits 1800 ms, while one created 5000 ms ago gives
        // -2000, which is raised to 0.
        delay(remain)

        ConfigDebugLogger.log("Show inter splash")

        val bundle = bundleOf(
            "engagement_time" to (System.currentTimeMillis() - activity.createdAtMillis)
        )
        FirebaseHolder.analytics?.logEvent("splash_complete", bundle)

        activity.showAdOrSkip(
            FirstOpenAction(activity, 0),
            FirstOpenAction(activity, 1),
            FirstOpenAction(activity, 2),
            FirstOpenAction(activity, 3),
        )
    }
}
