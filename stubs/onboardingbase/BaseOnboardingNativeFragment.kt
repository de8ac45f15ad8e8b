// Stand-in for the VSL first-open SDK's onboarding page with a native ad
// (onboardingbase.BaseOnboardingNativeFragment): inflates the page's layout, asks the page for its
// native ad when shown (none fills), tells the page when it is shown and left; onboardingFragment is
// the onboarding host the page's Next hands on to.
package onboardingbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.facebook.shimmer.ShimmerFrameLayout
import nativead.AdTimer
import remoteads.NativeAdUnitInfo
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseOnboardingNativeFragment : Fragment() {
    val preloadNextAds = AtomicBoolean(true)

    val onboardingFragment: Any? get() = activity

    abstract fun layoutId(): Int
    abstract fun nativeAdContainer(): FrameLayout
    abstract fun shimmerContainer(): ShimmerFrameLayout
    abstract fun createNativeAd(): AdTimer?
    open fun shouldReloadAd() = false

    /** The SDK's own ad unit for the page: none configured here. */
    open fun defaultAdUnitInfo(): NativeAdUnitInfo? = null

    open fun onPageShown() {
        val ad = createNativeAd()
        if (ad == null) {
            nativeAdContainer().visibility = View.GONE
            shimmerContainer().visibility = View.GONE
        } else ad.requestAds()
    }

    open fun onPageCompleted() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onResume() {
        super.onResume()
        onPageShown()
    }

    override fun onPause() {
        super.onPause()
        onPageCompleted()
    }
}
