// Stand-in for the VSL first-open SDK's onboarding core (FOCoreOnboardingActivity, the host that
// builds its pages' native ad helpers, and FOCoreOnboardingAdFragment, a page with a native ad):
// the page inflates its layout, asks for its ad when shown (none fills) and is told when it is
// shown and left; onboardingFragment is the host its Next or Skip hands on to.
package com.elrino.firstopen.core.onboarding

import adconfig.NativeAdConfig
import adhelper.NativeAdHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout

abstract class FOCoreOnboardingActivity : BaseActivity() {
    fun buildNativeAdHelper(config: NativeAdConfig) = NativeAdHelper(config)
}

abstract class FOCoreOnboardingAdFragment : Fragment() {
    private var helper: NativeAdHelper? = null

    val onboardingFragment: Any? get() = activity

    abstract fun layoutId(): Int
    abstract fun nativeAdContainer(): FrameLayout
    abstract fun shimmerContainer(): ShimmerFrameLayout
    abstract fun createNativeAdHelper(): NativeAdHelper
    open fun showBottomBar() {}

    fun nativeAdHelper(): NativeAdHelper? = helper

    open fun onPageShown() {
        helper = helper ?: createNativeAdHelper()
        helper?.requestAds(nativeAdContainer(), shimmerContainer())
    }

    open fun onPageHidden() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onResume() {
        super.onResume()
        onPageShown()
    }

    override fun onPause() {
        super.onPause()
        onPageHidden()
    }
}
