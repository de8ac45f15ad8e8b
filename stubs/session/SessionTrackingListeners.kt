// Stand-in for the ad SDK's Adjust session listeners (session.SessionTrackingSucceededListener,
// session.SessionTrackingFailedListener): log only.
package session

import android.util.Log
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingSucceededListener

class SessionTrackingSucceededListener : OnSessionTrackingSucceededListener {
    override fun onFinishedSessionTrackingSucceeded(success: Any?) { Log.d("ElrinoAd", "session tracked") }
}

class SessionTrackingFailedListener : OnSessionTrackingFailedListener {
    override fun onFinishedSessionTrackingFailed(failure: Any?) { Log.d("ElrinoAd", "session failed") }
}
