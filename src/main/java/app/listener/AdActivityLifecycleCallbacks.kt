/*
 * Application-wide activity lifecycle observer whose behaviour is chosen by type. With type 0 it
 * watches for the Google Mobile Ads AdActivity being destroyed and tells every
 * DismissAdFullScreenManager listener that a full-screen ad was dismissed. Any other type forwards
 * resume and pause to the Adjust SDK, so its session tracking follows whichever activity is in the
 * foreground. The remaining callbacks do nothing for either type.
 */
package app.listener

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.adjust.sdk.Adjust
import com.google.android.gms.ads.AdActivity

class AdActivityLifecycleCallbacks2(@JvmField val type: Int) : Application.ActivityLifecycleCallbacks {
    private fun handleCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    private fun handleDestroyed(activity: Activity) {
    }

    private fun handleSaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    private fun handleResumed(activity: Activity) {
    }

    private fun handlePaused(activity: Activity) {
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (type) {
            0 -> {}
        }
    }
    override fun onActivityStarted(activity: Activity) {
        when (type) {
            0 ->  {}
        }
    }
    /**
     * Runs for every activity, so Adjust sees a resume each time any activity comes to the
     * foreground.
     */
    override fun onActivityResumed(activity: Activity) {
        when (type) {
            0 -> {}
            else -> {
                Adjust.onResume()
            }
        }
    }
    override fun onActivityPaused(activity: Activity) {
        when (type) {
            0 -> {}
            else -> {
                Adjust.onPause()
            }
        }
    }
    override fun onActivityStopped(activity: Activity) {
        when (type) {
            0 -> {}
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (type) {
            0 -> {}
        }
    }
    override fun onActivityDestroyed(activity: Activity) {
        when (type) {
            0 -> {
                // Only the ad's own activity counts; other activities finishing do not trigger
                // dismissal listeners.
                if (activity is AdActivity) {
                    Log.d("AdmobTrackerDismissAdFullScreenManager",
                            "onActivityDestroyed:" + activity.javaClass.simpleName)
                    for (listener in DismissAdFullScreenManager.listeners) {
                        listener.onDismissAdFullScreen()
                    }
                }
            }
        }
    }
}
