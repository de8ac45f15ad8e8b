package app.template.config

import app.adsinit.AdsNetworkInitializer
import android.content.Context
import android.os.Bundle
import base.TemplateBase
import adcallback.AdCallbackHolder
import core.AppComponent
import rating.RatingParams
import templateconfig.RemoteConfigKey

// Holds the lazily built template config; on start it logs the configured ad units
// when debug logging is on, then resets the ad state before the base start-up runs.
object ConfigDebugLogger : TemplateBase() {

    var enabled = false

    /** The names the first-open screens reach this object and its state by. */
    @get:JvmName("instanceRef")
    val instance get() = this

    @JvmStatic fun getInstance() = this

    /** Set up in this process: the splash has run (a screen recreated after process death finds it unset). */
    val isEnabled get() = enabled || isSplashOpened

    val variantConfig get() = config

    val uiConfig get() = AppComponent.getFirstOpenConfig().uiConfig

    fun startNextScreen(context: Context, extras: Bundle?) = startMainActivity(context, extras)

    /**
     * Built on first access. The cast throws ClassCastException if the result is not a
     * VslTemplate4Config, and the init checks run at that point.
     */
    val config: VslTemplate4Config by lazy { RatingParams(1).invoke() as VslTemplate4Config }

    override fun onCreate(context: Context, savedInstanceState: Bundle?) {
        if (AdsNetworkInitializer.getInstance().debugEnabled) {
            log("Banner splash: ${config.splashConfig.banner}")
            log("Inter splash: ${config.splashConfig.inter}")
            log("Native splash: ${config.splashConfig.nativeAd?.adUnits}")
            log("Native splash full screen: ${config.splashConfig.nativeFullScreen?.adUnits}")
            log("LFO1: ${config.languageConfig.native1.adUnits}")
            log("LFO2: ${config.languageConfig.native2.adUnits}")
            // The first two indexed reads rely on the init checks, which require two onboarding
            // items; the third and fourth are logged only when those items are present, and
            // otherwise log null.
            log("OB1: ${config.onboardingConfig.items[0].adConfig().adUnits}")
            log("OB2: ${config.onboardingConfig.items[1].adConfig().adUnits}")
            log("OB3: ${config.onboardingConfig.items.getOrNull(2)?.adConfig()?.adUnits}")
            log("OB4: ${config.onboardingConfig.items.getOrNull(3)?.adConfig()?.adUnits}")
        }

        // Runs before super.onCreate, so the base start-up begins with a reset ad manager and no
        // callback left over.
        AppComponent.adManager().reset()
        AdCallbackHolder.listener = null
        super.onCreate(context, savedInstanceState)
    }

    fun applySystemConfig(systemConfig: RemoteConfigKey) {
        AppComponent.adManager().update(systemConfig)
    }
}
