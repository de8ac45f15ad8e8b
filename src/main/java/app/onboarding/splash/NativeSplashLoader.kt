/*
 * Loads the full-screen native ad for the fifth native onboarding step into the given activity.
 * The ad key and unit id come from that step's config, with remote-config flags and a key lookup
 * as fallbacks. The type of unit-id result decides between a single-unit request and a two-id
 * request. That request is given to i_2.q together with the activity, and the activity's ad frame,
 * shimmer view, key and default listener are then set on the returned object.
 */
package app.onboarding.splash

import android.widget.FrameLayout
import nativead.AdRequest2
import nativeadfloor.AdRequestNative as AdRequestPair
import app.ads2.getFullScreenAdByKey
import app.core.IllegalBranchException
import app.nativead.AdEventListener
import app.notes.query.AdManager
import app.onboarding.steps.OnboardingStep
import app.onboarding.steps.OnboardingSteps
import app.remote.config.AdLayoutType
import app.template.config.ConfigDebugLogger
import ads.AdUnitIdDouble
import ads.AdUnitIdPair
import ads.AdUnitIdSingle
import com.my.notepad.R
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.facebook.shimmer.ShimmerFrameLayout

class NativeSplashLoader(private val activity: VslNativeFullScrReuseActivity) {

    fun load() {
        val step = OnboardingStep.ONBOARDING_NATIVE_STEP_5
        // A null config is allowed: the key then falls back to the remote-config choice, and the
        // unit id to the key lookup.
        val config = OnboardingSteps.stepConfig(step)
        // The step's own key wins; otherwise the remote config picks the preloaded key
        var key = config?.key ?: if (AdManager.graphRequestFactory.getRemoteConfig().getBoolean("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") || !AdManager.graphRequestFactory.getRemoteConfig().getBoolean(
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
            )) {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
        } else {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
        }
        // Loading stops with a Throwable when no full-screen native layout is configured, so no
        // request is built.
        val nativeLayout =  ConfigDebugLogger.config.splashConfig.nativeFullScreen
            ?: throw Throwable("Layout res id of native splash full screen is required !")

        // LAYOUT_1 is always used here, whatever layout types nativeLayout offers.
        val layoutResId = nativeLayout.getLayoutResId(AdLayoutType.LAYOUT_1)
        val config1 = OnboardingSteps.stepConfig(step)
        val unitId = config1?.unitId

        // A unit id set on the step skips the key lookup and always gives a single-unit request;
        // otherwise the result of getFullScreenAdByKey for the chosen key decides the request
        // type.
        val result = if (unitId != null) AdUnitIdSingle(unitId) else getFullScreenAdByKey(key).result

        // AdUnitIdDouble and AdUnitIdPair build the same two-id request with identical argument
        // order, while the single request takes the layout first and the two-id request takes it
        // last; any other result type throws IllegalBranchException(0).
        val adRequest = when(result) {
            is AdUnitIdSingle -> {
                AdRequest2(
                    layoutResId,
                    result.adUnitId,
                    true
                )
            }
            is AdUnitIdDouble -> {
                AdRequestPair(
                   result.primaryId,
                    result.secondaryId,
                    true,
                    layoutResId
                )
            }
            is AdUnitIdPair -> {
               AdRequestPair(
                    result.primaryId,
                    result.secondaryId,
                    true,
                    layoutResId
                )
            }
            else -> throw IllegalBranchException(0)
        }

        // The activity is passed twice, followed by the request built above.
        val adTimer = com.facebook.appevents.i_2.q(
            activity, activity,
            adRequest
        )

        val mNativeLayout: FrameLayout = activity.findViewById(R.id.layoutNativeCustom)
        adTimer.setFrameLayout(mNativeLayout)

        val shimmerLayout: ShimmerFrameLayout = activity.findViewById(R.id.shimmerContainerNative)
        adTimer.setShimmerLayout(shimmerLayout)

        // The key recorded here is the one chosen above, even when the unit id came from the step
        // config rather than from that key.
        adTimer.setAdKey(key, true)
        adTimer.setListener(AdEventListener.DEFAULT)
    }

}
