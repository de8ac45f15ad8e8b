/*
 * Base for a language-selection screen that chooses the screen's native ad configuration, starts
 * preloads for later onboarding screens, and logs analytics on view and completion. templateConfig
 * is rebuilt on every read from remote flags, preload state and placement configs. onCreate starts
 * several fire-and-forget loads in lifecycleScope, some on the IO dispatcher.
 * refreshContentAbstract and onLanguageSelected report engagement time measured from startTime,
 * and subclasses supply screenName for the debug log.
 */
package preload

import android.os.Bundle
import analytics.FirebaseHolder
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import adconfig.createLfo1Floor1Preload
import adconfig.createLfo1Floor2Preload
import adconfig.createLfo1FloorPreload
import adconfig.createLfoAllPricePreload
import app.language.LanguageSelectActivity
import app.notes.query.AdManager
import app.preload2.PreloadManager
import app.preload3.PreloadHelper
import app.template.config.ConfigDebugLogger
import ads.AdUnitId
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language24Activity
import config.remote.AdConfigDefaults
import config.remote.EnableLanguageDup.INSTANCE as EnableLanguageDup
import config.remote.EnableOnb1Screen.INSTANCE as EnableOnb1Screen
import config.remote.EnableOnb2Screen.INSTANCE as EnableOnb2Screen
import config.remote.EnableOnb3Screen.INSTANCE as EnableOnb3Screen
import flows.TransformedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import languagemodel.LanguageModel as LanguageItem
import nativeads.NativeAdConfig
import placement.AdPlacement
import placement.PlacementConfigs

abstract class LfoOneActivity : LanguageSelectActivity(3) {
    /**
     * Set when the instance is constructed, so engagement_time runs from creation until completion
     * or selection.
     */
    val startTime = System.currentTimeMillis()

    /**
     * Recomputed on every read, so it follows the current preload state and remote config. It is
     * null when none of the four LFO1 flags is on.
     */
    override val templateConfig: NativeAdConfig? get() {
        val adSource = AdConfigDefaults.DEFAULT_SOURCE
        val shouldEnablePreload = adSource.isLfo1HighFloorEnabled() || adSource.isLfo1HighFloor1Enabled()
                || adSource.isLfo1HighFloor2Enabled() || adSource.isLfo1AllPriceEnabled()
        return if(shouldEnablePreload) {
            // Keys that are already preloaded take precedence over remote-config booleans. Within
            // each group the checks run in 2FLOOR, 2FLOOR_1, 2FLOOR_2 order, and the first match
            // picks the config.
            val preloadedLfoPreload = when {
                PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> {
                    createLfo1FloorPreload()
                }
                PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> {
                    createLfo1Floor1Preload()
                }
                PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> {
                    createLfo1Floor2Preload()
                }
                AdManager.getRemoteConfig().getBoolean("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> {
                    createLfo1FloorPreload()
                }
                AdManager.getRemoteConfig().getBoolean("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> {
                    createLfo1Floor1Preload()
                }
                AdManager.getRemoteConfig().getBoolean("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> {
                    createLfo1Floor2Preload()
                }
                else -> null
            }

            val preloadBackup = createLfoAllPricePreload()
            val preloadedNativeAd = PlacementConfigs.getConfig(AdPlacement.LFO1_NATIVE)
            // A placement config with an ad unit ID wins as a single ID; otherwise the fallback
            // below applies. The casts require the preload configs to carry AdUnitIdSingle; any
            // other variant throws ClassCastException.
            val adUnitPriorities = preloadedNativeAd?.adUnitId?.let { AdUnitId.AdUnitIdSingle(it) }
                ?: run {
                    if (preloadedLfoPreload != null) {
                        if (adSource.isLfo1AllPriceEnabled()) {
                            // Example: with FLOOR_1 preloaded and all-price enabled, the result is
                            // Double(floor-1 ID, all-price ID), so the high-floor unit is tried
                            // first and the all-price unit second.
                            AdUnitId.AdUnitIdDouble(
                                (preloadedLfoPreload.adUnitId as AdUnitId.AdUnitIdSingle).first,
                                (preloadBackup.adUnitId as AdUnitId.AdUnitIdSingle).first
                            )
                        } else preloadedLfoPreload.adUnitId
                    } else {
                        if(adSource.isLfo1HighFloorEnabled() || adSource.isLfo1HighFloor1Enabled() || adSource.isLfo1HighFloor2Enabled()) {
                            // With no matched preload, any of the three high-floor flags pairs the
                            // base 2FLOOR ID with the all-price backup, whichever flag is set;
                            // otherwise only the all-price unit is used.
                            val lfo1Config = (createLfo1FloorPreload().adUnitId as AdUnitId.AdUnitIdSingle).first
                            AdUnitId.AdUnitIdDouble(lfo1Config, (preloadBackup.adUnitId as AdUnitId.AdUnitIdSingle).first)
                        } else preloadBackup.adUnitId
                    }
                }
            // Uses the same precedence as the ad unit: placement config, then matched preload,
            // then the all-price key.
            val preloadKey = preloadedNativeAd?.preloadKey ?: preloadedLfoPreload?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE"
            // Comes from the matched preload, or from the all-price backup when none matched, even
            // when the placement config supplied the ad unit.
            val alwaysPreloadOn = preloadedLfoPreload?.layoutId ?: preloadBackup.layoutId
            // Tests the same four flags as shouldEnablePreload, so it is true whenever this branch
            // runs.
            val backgroundMaterialEnabled = adSource.isLfo1HighFloorEnabled() || adSource.isLfo1HighFloor1Enabled() || adSource.isLfo1HighFloor2Enabled() || adSource.isLfo1AllPriceEnabled()

            NativeAdConfig(
                adUnitPriorities,
                alwaysPreloadOn,
                preloadKey,
                backgroundMaterialEnabled
            )
        } else null
    }

    abstract fun screenName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConfigDebugLogger.instance.log("${screenName()} is showing", )
        FirebaseHolder.analytics?.logEvent("lfo1_view", null)
        // Keep collecting the screen's state flow while the activity is alive
        lifecycleScope.launch { TransformedFlow(stateFlow, 15).collect() }


        if(AdConfigDefaults.DEFAULT_SOURCE.isEnabled(EnableLanguageDup)) {
            // Runs on lifecycleScope's main dispatcher and is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch() { PreloadManager.preloadNativeAds(this@LfoOneActivity) }
        }

        // Skipped when hasNativeOb1Preload reports an existing preload, so no second load starts.
        if (!PreloadHelper.hasNativeOb1Preload() && AdConfigDefaults.DEFAULT_SOURCE.isEnabled(EnableOnb1Screen)) {
            lifecycleScope.launch(Dispatchers.IO) {
                PreloadHelper.loadAdIfReady(this@LfoOneActivity, "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2", "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
            }
        }


        // The full-screen onboarding ad is preloaded only when the third onboarding screen is on,
        // isAnyFeatureEnabled passes and no full-screen preload exists yet.
        if (AdConfigDefaults.DEFAULT_SOURCE.isEnabled(EnableOnb3Screen)
            && PreloadHelper.isAnyFeatureEnabled()
            && PreloadHelper.hasFullScreenPreload().not()
        ) {
            // With the second onboarding screen on, only the high-floor key is loaded, and only
            // when its flag is enabled. This call runs directly in onCreate, not in a coroutine.
            if (AdConfigDefaults.DEFAULT_SOURCE.isEnabled(EnableOnb2Screen)) {
                if (AdConfigDefaults.DEFAULT_SOURCE.isObFullScrHighFloorEnabled()) {
                    PreloadHelper.loadNativeAdAlt(
                        this,
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                }
            } else {
                // Otherwise both full-screen keys go to loadAdWithLog on the IO dispatcher.
                lifecycleScope.launch(Dispatchers.IO) {
                    PreloadHelper.loadAdWithLog(
                        this@LfoOneActivity,
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
                    )
                }
            }
        }
    }

    override fun refreshContentAbstract() {
        // Both completion events are logged before the timed lfo1_complete event.
        FirebaseHolder.analytics?.logEvent("complete_lfo1", null)
        FirebaseHolder.analytics?.logEvent("complete_lfo_flow", null)

        val engagementTime = System.currentTimeMillis() - startTime

        val bundle = bundleOf(
            "engagement_time" to engagementTime
        )
        FirebaseHolder.analytics?.logEvent("lfo1_complete", bundle)
    }

    override fun onLanguageSelected(language: LanguageItem) {
        // When the flag is off this override does nothing. When it is on, it logs completion with
        // engagement time and then navigates to VslTemplate4Language24Activity.
        if (AdConfigDefaults.DEFAULT_SOURCE.isEnabled(EnableLanguageDup)) {
            FirebaseHolder.analytics?.logEvent("complete_lfo1", null)
            val engagementTime = System.currentTimeMillis() - startTime

            val bundle = bundleOf(
                "engagement_time" to engagementTime
            )

            FirebaseHolder.analytics?.logEvent("lfo1_complete", bundle)

            navigateTo(VslTemplate4Language24Activity::class.java)
        }
    }
}
