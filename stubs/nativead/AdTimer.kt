// Stand-in for the ad SDK's onboarding native ad loader (nativead.AdTimer): fills no ad, hides its
// container and shimmer when asked to load.
package nativead

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout

class AdTimer(val activity: Activity, val lifecycleOwner: LifecycleOwner, val request: Any) {
    private var container: FrameLayout? = null
    private var shimmer: ShimmerFrameLayout? = null

    fun setPlacement(placement: String, enabled: Boolean) {}
    fun setLoadOptions(options: Any) {}
    fun setAdContainer(view: FrameLayout) { container = view }
    fun setShimmerContainer(view: ShimmerFrameLayout) { shimmer = view }

    fun requestAds() {
        container?.visibility = View.GONE
        shimmer?.visibility = View.GONE
    }
}
