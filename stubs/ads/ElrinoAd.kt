// Stand-in for the Elrino ad SDK's singleton and its activity tracker (ads.ElrinoAd, ads.ActivityLifecycleTracker):
// it holds what ApplicationClass hands it and loads no ad.
package ads

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.os.Bundle
import adconfig.AperoAdConfig

class ElrinoAd private constructor() {
    lateinit var application: Application
    lateinit var adConfig: AperoAdConfig
    var initFlag = false
    val adjustLog = StringBuilder()
    lateinit var flushReceiver: BroadcastReceiver

    companion object {
        private val instance = ElrinoAd()
        @JvmStatic fun getInstance() = instance
    }
}

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) { if (currentActivity === activity) currentActivity = null }
}
