/*
 * Shows a full-screen native ad on the splash screen. Setup starts two coroutines in the lifecycle
 * scope: one loads the ad on the main dispatcher, and the other runs a delayed text reveal. It
 * then stores an ad listener in AdCallbackHolder and attaches an onboarding click listener to the
 * text view.
 */
package com.elrino.firstopen.vsltemplate4.splash

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.splash.DelayedTextReveal
import app.splash.NativeSplashAdLoader
import base.BaseActivity
import adcallback.AdCallbackHolder
import app.onboarding2.OnboardingClickListener
import core.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.Language
import app.template.config.ConfigDebugLogger
import callbacks.AdCallbackListener as SplashAdListener

class VslNativeSplashFullScrActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val layoutResId: Int
        get() {
            // The config is read, but the full-screen layout is fixed
            ConfigDebugLogger.config
            return 2131558713
        }

    val language: Language
        get() = AppComponent.currentLanguage()

    override fun setupViews(savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            NativeSplashAdLoader(this@VslNativeSplashFullScrActivity)()
        }
        // This is a separate launch, so the reveal runs alongside ad loading instead of waiting
        // for it to finish.
        lifecycleScope.launch {
            DelayedTextReveal(this@VslNativeSplashFullScrActivity)()
        }
        AdCallbackHolder.listener = SplashAdListener(this, 15)
        findViewById<TextView>(2131363350).setOnClickListener(
            OnboardingClickListener(
                this,
                3
            )
        )
    }
}
