// Stand-in for the VSL first-open SDK's restart helper (recovery.AppRestarter): starts the app's
// launcher screen afresh and closes the screen that lost its set-up.
package recovery

import android.app.Activity
import android.content.Intent

object AppRestarter {
    @JvmStatic fun restart(activity: Activity) {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        activity.finish()
    }
}
