/*
 * Shows the third onboarding page with a full-screen native ad, and logs a view event and a
 * completion event with the time spent on the page. When the page is shown, it collects the ad
 * helper's state, and the first non-null state sets a LiveData flag that the bottom bar follows.
 * onViewCreated checks that the required views exist and registers the observer of that flag.
 * createNativeAdHelper picks a preloaded or loading two-floor config and merges it with the
 * all-price config into the ad unit, name and layout passed to the activity's builder. onPageShown
 * must run before onPageHidden so that the start time is set.
 */
package app.onboarding2

import adconfig.NativeAdConfig
import adhelper.NativeAdHelper
import adloader.NativeAdLoader
import adloader.ObserverCallback
import adpreload.PreloadedNativeAds
import adregistry.NativeAdConfigs
import android.os.Bundle
import analytics.FirebaseHolder
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingAdFragment
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import layout.LayoutConfig
import onboarding.vsltemplate.ObOnClickHandler as OnboardingClickListener
import app.template.config.ConfigDebugLogger as DebugLogger
import remoteconfig.RemoteConfigKeys
import remoteconfig.RemoteConfigs
import remotestep.NativeStep
import remotestep.NativeStepConfigs

open class Onboarding3Fragment : FOCoreOnboardingAdFragment() {

    /**
     * Resolved on first use, so by then the fragment must be attached to a
     * VslTemplate4OnboardingActivity; layoutId() reads it first.
     */
    private val layoutConfig: LayoutConfig by lazy {
        (requireActivity() as VslTemplate4OnboardingActivity).layoutConfig()
    }

    /**
     * Set in onPageShown and subtracted in onPageHidden to give the engagement time in
     * milliseconds.
     */
    var startTimeMillis: Long = 0

    /**
     * Kept so that showing the page again cancels the earlier collector instead of running two at
     * once.
     */
    private var adStateJob: Job? = null

    // Controls the visibility of the activity's bottom bar while this page is shown.
    val bottomBarVisible: MutableLiveData<Boolean> by lazy {
        // Starts false, so the bar stays hidden until an ad state arrives.
        MutableLiveData(false)
    }

    final override fun nativeAdContainer(): FrameLayout {
        // The cast throws if the view is missing or is not a FrameLayout; onViewCreated checks
        // only that the view is present.
        val view: View = this.requireView().findViewById(2131362924)
        return view as FrameLayout
    }

    final override fun shimmerContainer(): ShimmerFrameLayout {
        val view: View = this.requireView().findViewById(2131363165)
        return view as ShimmerFrameLayout
    }

    final override fun layoutId(): Int {
        return this.layoutConfig.layoutId
    }

    final override fun onPageShown() {
        this.startTimeMillis = System.currentTimeMillis()
        val analytics: FirebaseAnalytics? = FirebaseHolder.analytics
        analytics?.logEvent("ob3_view", null)
        val adHelper = this.nativeAdHelper()
        if (adHelper != null) {
            adStateJob?.cancel()
            // repeatOnLifecycle stops collecting below STARTED and starts again on return. Any
            // non-null state sets the flag to true, and nothing here sets it back.
            adStateJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    adHelper.adState.asStateFlow().collectLatest { state ->
                        if (state != null) showBottomBar()
                    }
                }
            }
        }
        (activity as VslTemplate4OnboardingActivity).bottomBar().visibility =
            if (this.bottomBarVisible.value == false) View.INVISIBLE else View.VISIBLE
        // The bar was just set from the flag's current value: false gives INVISIBLE, and true or
        // null gives VISIBLE. Later changes arrive through the observer registered in
        // onViewCreated.
        super.onPageShown()
    }

    final override fun onPageHidden() {
        super.onPageHidden()
        // Example: shown at 10000 ms and hidden at 14500 ms gives an engagement_time of 4500.
        val bundle = bundleOf("engagement_time" to (System.currentTimeMillis() - this.startTimeMillis))
        val analytics: FirebaseAnalytics? = FirebaseHolder.analytics
        analytics?.logEvent("ob3_complete", bundle)
    }

    final override fun showBottomBar() {
        this.bottomBarVisible.value = true
    }

    final override fun createNativeAdHelper(): NativeAdHelper {
        val activity = this.requireActivity() as FOCoreOnboardingActivity
        // Ready preloaded ads come first, checked for 2FLOOR, then _1, then _2. Next come the same
        // keys still loading, in the same order. The result is null when none is ready or loading.
        val highFloorConfig: NativeAdConfig? =
            if (PreloadedNativeAds.isReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")) {
                NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            } else if (PreloadedNativeAds.isReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")) {
                NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            } else if (PreloadedNativeAds.isReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")) {
                Log.d("NativeAd", "KEY[PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2] getNativeConfigOB3Showing")
                NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
            } else {
                val loader = NativeAdLoader.getInstance()
                if (loader.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")) {
                    NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                } else if (loader.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")) {
                    NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                } else if (loader.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")) {
                    Log.d("NativeAd", "KEY[PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2] getLoadingAd2FloorOB3Config")
                    NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                } else {
                    null
                }
            }
        val allPriceConfig = NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
        // A step config with an ad unit overrides every other choice and is wrapped as a single
        // ID.
        val stepConfig = NativeStepConfigs.get(NativeStep.ONBOARDING_NATIVE_STEP_3)
        val stepAdUnitId = stepConfig?.adUnitId
        val adUnitId: AdUnitId = if (stepAdUnitId != null) {
            AdUnitId.AdUnitIdSingle(stepAdUnitId)
        } else {
            val allPriceAdUnitId = allPriceConfig.adUnitId
            if (highFloorConfig != null) {
                val combineWithAllPrice = RemoteConfigs.current.useTwoFloorWithAllPrice()
                if (combineWithAllPrice) {
                    // Both casts require single IDs in the high-floor and all-price configs.
                    // Example: no step config, only _1 loading and the remote flag on gives
                    // HighFloor(_1 id, all-price id).
                    AdUnitId.AdUnitIdHighFloor(
                        (highFloorConfig.adUnitId as AdUnitId.AdUnitIdSingle).id,
                        (allPriceAdUnitId as AdUnitId.AdUnitIdSingle).id
                    )
                } else {
                    highFloorConfig.adUnitId
                }
            } else {
                val config = RemoteConfigs.current
                // With all three two-floor flags off, only the all-price unit is used. Otherwise
                // the base 2FLOOR unit is paired with all-price, even though none of those keys
                // was ready or loading.
                if (!config.isTwoFloorEnabled() && !config.isTwoFloor1Enabled() && !config.isTwoFloor2Enabled()) {
                    allPriceAdUnitId
                } else {
                    val highFloorAdUnitId = NativeAdConfigs.forKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").adUnitId
                    AdUnitId.AdUnitIdHighFloor(
                        (highFloorAdUnitId as AdUnitId.AdUnitIdSingle).id,
                        (allPriceAdUnitId as AdUnitId.AdUnitIdSingle).id
                    )
                }
            }
        }
        // The name falls back from the step config to the high-floor config and then to the
        // all-price config.
        val name = stepConfig?.name ?: highFloorConfig?.name ?: allPriceConfig.name
        // The layout never comes from the step config, only from the high-floor config or else the
        // all-price config.
        val layoutId = if (highFloorConfig != null) highFloorConfig.layoutId else allPriceConfig.layoutId
        val canShowAds = PreloadedNativeAds.canShowAds()
        return activity.buildNativeAdHelper(NativeAdConfig(adUnitId, layoutId, name, canShowAds))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLogger.instance.log("VslTemplate4Onboarding3BaseFragment is showing")
        // Each require throws IllegalArgumentException with its message before super.onViewCreated
        // runs, so the base class never sees a layout without these views.
        require(view.findViewById<View>(2131362924) != null) {
            "Require id nativeAdView as FrameLayout for fragment_onboarding_ad_full_screen.xml"
        }
        require(view.findViewById<View>(2131363165) != null) {
            "Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding_ad_full_screen.xml"
        }
        require(view.findViewById<View>(2131362319) != null) {
            "Require id fullScreenDefaultView as View for fragment_onboarding_ad_full_screen.xml"
        }
        require(view.findViewById<View>(2131362074) != null) {
            "Require id btnSkip as View for fragment_onboarding_ad_full_screen.xml"
        }
        super.onViewCreated(view, savedInstanceState)
        // The next button is optional; when absent, no first state or click handler is set.
        val vslOnboardingNextButton: VslOnboardingNextButton? = this.requireView().findViewById(2131362072)
        if (vslOnboardingNextButton != null) {
            vslOnboardingNextButton.setFirstState(RemoteConfigs.current.get(RemoteConfigKeys.NEXT_BUTTON_FIRST_STATE))
            vslOnboardingNextButton.setOnClickListener(OnboardingClickListener(2, vslOnboardingNextButton, this))
        }
        // Non-null here because the matching require check above has already passed.
        val skipButton: View = this.requireView().findViewById(2131362074)
        skipButton.setOnClickListener(SkipClickListener(this, 0))
        // Bound to the view lifecycle, so observing stops when the view is destroyed, while the
        // flag itself lives on with the fragment.
        this.bottomBarVisible.observe(this.getViewLifecycleOwner(), CallbackObserver(0, ObserverCallback(this, 4)))
    }
}
