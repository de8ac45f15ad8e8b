package com.elrino.firstopen.vsltemplate4.splash

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.splash.DelayedTextReveal
import app.splash.NativeSplashAdLoader
import base.BaseActivity
import callback.AdCallbackHolder
import app.onboarding2.OnboardingClickListener
import component.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.Language
import route.RouteConfig
import splashlistener.SplashAdListener

class VslNativeSplashFullScrActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val layoutId: Int
        get() {
            // The config is read, but the full-screen layout is fixed
            RouteConfig.instance.getConfig().layoutSettings
            return 2131558713
        }

    override val language: Language
        get() = AppComponent.instance.currentLanguage()

    override fun onCreated(savedInstanceState: Bundle?) {
        // Ad loading and the text reveal run as separate coroutines, so neither waits on the
        // other; lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            NativeSplashAdLoader(this@VslNativeSplashFullScrActivity).load()
        }
        lifecycleScope.launch {
            DelayedTextReveal(this@VslNativeSplashFullScrActivity).reveal()
        }
        // The holder keeps one callback, so this replaces whatever an earlier screen set.
        AdCallbackHolder.callback = SplashAdListener(this, 15)
        findViewById<TextView>(2131363350).setOnClickListener(
            OnboardingClickListener(
                this,
                3
            )
        )
    }
}
