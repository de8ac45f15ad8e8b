// Stand-in for the ad SDK's Adjust event-success listener (eventsuccess.EventTrackingSucceededListener): logs only.
package eventsuccess

import android.util.Log
import com.adjust.sdk.OnEventTrackingSucceededListener

class EventTrackingSucceededListener(val owner: Any, val kind: Int) : OnEventTrackingSucceededListener {
    override fun onFinishedEventTrackingSucceeded(success: Any?) { Log.d("ElrinoAd", "event tracked $success") }
}
