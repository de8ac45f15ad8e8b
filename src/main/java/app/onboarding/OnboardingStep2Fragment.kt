/*
 * Runs the second onboarding page, which shows a native ad and logs how long the user stays on it.
 * When the page is shown, it starts a timer, logs a view event, may start preloading ads for later
 * screens and makes the host activity's footer visible. When the page is completed, it logs the
 * elapsed time. When the view is created, it checks that the layout has the required views and
 * sets up the next button. The base class gets its native ad from createNativeAd, which builds an
 * AdTimer bound to this page's ad and shimmer containers.
 */
package app.onboarding

import adoptions.AdLoadOptions
import ads.AdUnitIdSingle
import android.os.Bundle
import analytics.FirebaseHolder
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import com.my.notepad.R
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.facebook.appevents.NativeAdFactory
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch
import onboarding.vsltemplate.ObOnClickHandler
import nativead.AdTimer
import onboardingbase.BaseOnboardingNativeFragment
import app.preload3.PreloadHelper
import remoteads.NativeAdConfigs
import remoteads.NativePlacement
import config.remote.AdConfigDefaults
import config.remote.EnableOnb4Screen.INSTANCE as EnableOnb4Screen
import remoteconfig.LoadPurchasesCoroutine
import template.TemplateConfig

class OnboardingStep2Fragment : BaseOnboardingNativeFragment() {

    /**
     * Set in onPageShown and read in onPageCompleted, so completing before showing would report
     * time measured from zero.
     */
    var startTime: Long = 0

    /**
     * The lazy read means a missing arguments bundle or a missing "ARG_SCREEN_TYPE" entry only
     * throws when layoutId first runs.
     */
    private val sessionConfig by lazy { requireArguments().getParcelable<TemplateConfig>("ARG_SCREEN_TYPE") as Any }

    override fun onPageShown() {
        startTime = System.currentTimeMillis()
        FirebaseHolder.analytics?.logEvent("ob2_view", null)

        // Preload the ads of the following onboarding screens while this page is shown.
        if (preloadNextAds.get()) {
            // The full-screen native preload starts only when some preload feature is on and no
            // full-screen ad has been requested or loaded yet.
            if (PreloadHelper.isAnyFeatureEnabled() && !PreloadHelper.hasFullScreenPreload() && !PreloadHelper.hasFullScreenPreloaded()) {
                lifecycleScope.launch {
                    PreloadHelper.loadAdWithLog(requireActivity(), "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2", "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
                }
            }
            // This check is separate from the one above, so both preloads can start from a single
            // page view.
            if (AdConfigDefaults.DEFAULT_SOURCE.getBooleanValue(EnableOnb4Screen) && AdConfigDefaults.DEFAULT_SOURCE.isOnboarding4PreloadEnabled()) {
                lifecycleScope.launch {
                    PreloadHelper.requestAd(
                        requireActivity(),
                        3,
                        "PRELOAD_KEY_OB4_2FLOOR",
                        "PRELOAD_KEY_OB4_ALL_PRICE"
                    )
                }
            }
        }

        (activity as VslTemplate4OnboardingActivity).footerView().visibility = View.VISIBLE

        // The base implementation runs only after the preload requests are launched and the footer
        // is visible.
        super.onPageShown()
    }

    override fun onPageCompleted() {
        super.onPageCompleted()
        // Example: shown at 10_000 ms and completed at 13_500 ms gives an engagement_time of
        // 3_500.
        val timestamp = System.currentTimeMillis() - startTime
        FirebaseHolder.analytics?.logEvent("ob2_complete", bundleOf("engagement_time" to timestamp))
    }

    override fun layoutId(): Int = (sessionConfig as TemplateConfig).layoutId

    override fun nativeAdContainer(): FrameLayout = requireView().findViewById(R.id.nativeAdView)

    override fun shimmerContainer(): ShimmerFrameLayout = requireView().findViewById(R.id.shimmer_container_native)

    override fun shouldReloadAd(): Boolean = AdConfigDefaults.DEFAULT_SOURCE.isReloadAdEnabled()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout has to provide the views used by the native ad and the next button.
        require(view.findViewById<View>(R.id.nativeAdView) != null) {
            "Require id nativeAdView as FrameLayout for fragment_onboarding.xml"
        }
        require(view.findViewById<View>(R.id.shimmer_container_native) != null) {
            "Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml"
        }
        require(view.findViewById<View>(R.id.btnNextOnboarding) != null) {
            "Require id btnNextOnboarding as View for fragment_onboarding.xml"
        }
        // The id checks run before super so that a layout without these views fails with a named
        // message.
        super.onViewCreated(view, savedInstanceState)
        val vslOnboardingNextButton = requireView().findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)
        // The button starts in its first state when either remote flag is true.
        vslOnboardingNextButton.setFirstState(
            AdConfigDefaults.DEFAULT_SOURCE.getBooleanValue(
                LoadPurchasesCoroutine
            ) ||
            AdConfigDefaults.DEFAULT_SOURCE.getBooleanValue(
                EnableOnb4Screen
            )
        )
        vslOnboardingNextButton.setOnClickListener(
            ObOnClickHandler(
                1,
                vslOnboardingNextButton,
                this
            )
        )
    }

    override fun createNativeAd(): AdTimer? {
        val fullAds = NativeAdConfigs.find(NativePlacement.ONBOARDING_NATIVE_STEP_2)
        val adUnitInfo = defaultAdUnitInfo()
        // The remote placement's ad unit wins over the default one; with neither, no ad is
        // created.
        val adUnitId = fullAds?.adUnitId?.let {
            AdUnitIdSingle(it)
        } ?: adUnitInfo?.adUnitId ?: return null

        val reloadAd = AdConfigDefaults.DEFAULT_SOURCE.isReloadAdEnabled()


        // Ad options come only from the default info, so a remote ad unit alone still returns null
        // when that info is missing.
        val adRequest = NativeAdFactory.createRequest(
            adUnitId,
            reloadAd,
            (adUnitInfo ?: return null).adOptions,
        )
        val adTimer = NativeAdFactory.createAdTimer(
            requireActivity(),
            this,
            adRequest
        )

        // The placement uses the same order as the ad unit: remote first, then default.
        adTimer.setPlacement(fullAds?.placement ?: adUnitInfo.placement, adRequest.isEnabled())
        adTimer.setLoadOptions(AdLoadOptions(1, false, false))
        adTimer.setAdContainer(nativeAdContainer())
        adTimer.setShimmerContainer(shimmerContainer())
        return adTimer
    }
}
