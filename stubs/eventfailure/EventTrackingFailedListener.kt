// Stand-in for the ad SDK's Adjust event-failure listener (eventfailure.EventTrackingFailedListener): logs only.
package eventfailure

import android.util.Log
import com.adjust.sdk.OnEventTrackingFailedListener

class EventTrackingFailedListener : OnEventTrackingFailedListener {
    override fun onFinishedEventTrackingFailed(failure: Any?) { Log.d("ElrinoAd", "event failed $failure") }
}
