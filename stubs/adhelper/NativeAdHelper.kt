// Stand-in for the VSL first-open SDK's native ad helper of the full-screen onboarding page
// (adhelper.NativeAdHelper): fills no ad, so its state stays empty and its views are hidden.
package adhelper

import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.flow.MutableStateFlow

class NativeAdHelper(val config: Any) {
    val adState = MutableStateFlow<Any?>(null)

    fun requestAds(container: FrameLayout, shimmer: ShimmerFrameLayout) {
        container.visibility = View.GONE
        shimmer.visibility = View.GONE
    }
}
