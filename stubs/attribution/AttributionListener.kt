// Stand-in for the ad SDK's Adjust attribution listener (attribution.AttributionListener): logs only.
package attribution

import android.util.Log
import com.adjust.sdk.OnAttributionChangedListener

class AttributionListener : OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: Any?) { Log.d("ElrinoAd", "attribution $attribution") }
}
