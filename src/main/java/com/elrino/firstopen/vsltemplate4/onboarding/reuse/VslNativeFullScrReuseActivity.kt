/*
 * Runs an onboarding screen that shows a full-screen native ad, and it is the onboarding screen
 * that can move itself on. Setup starts ad loading in a coroutine, makes the text view visible and
 * clickable, and stores an ad callback in AdCallbackHolder. If neither preload key has a preloaded
 * ad, it goes straight to openNextScreen. Non-purchased users whose remote source value contains
 * "after_onboarding" are sent to billing. Everyone else goes to the configured next screen with
 * the selected language code, and the activity finishes in both cases.
 */
package com.elrino.firstopen.vsltemplate4.onboarding.reuse

import callbacks.AdCallbackListener
import app.notes.query.AdManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.onboarding.splash.NativeSplashLoader
import base.BaseActivity
import adcallback.AdCallbackHolder
import app.onboarding2.OnboardingClickListener
import com.elrino.billing.ui.VslBillingActivity
import core.AppComponent
import paywall.AdConfigKey
import config.remote.RemoteConfigReader as AdConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.Language
import app.template.config.ConfigDebugLogger as RouteConfig
import appstate.AppState

class VslNativeFullScrReuseActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val layoutResId: Int
        get() {
            // The config is read, but the full-screen layout is fixed
            RouteConfig.config
            return 2131558713
        }

    val language: Language
        get() = AppComponent.instance.currentLanguage()

    override fun setupViews(savedInstanceState: Bundle?) {
        // Loading runs in the lifecycle scope, so it is cancelled with the activity and does not
        // hold up the setup steps below.
        lifecycleScope.launch(Dispatchers.Main) {
            NativeSplashLoader(this@VslNativeFullScrReuseActivity).load()
        }
        findViewById<TextView>(2131363350).visibility = View.VISIBLE
        // This is set before the preload check below, which may finish the activity right away.
        AdCallbackHolder.callback = AdCallbackListener(this, 7)
        findViewById<TextView>(2131363350).setOnClickListener(
            OnboardingClickListener(this, 2)
        )
        val adManager = AdManager.instance
        // The screen skips ahead only when both keys are missing; if either one has a preload, it
        // stays open.
        if (!adManager.preloadManager()
                .hasPreload("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") &&
            !adManager.preloadManager()
                .hasPreload("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
        ) {
            openNextScreen()
        }
    }

    fun openNextScreen() {
        val source = AdConfigStore.instance.getBillingStringValue(AdConfigKey.SOURCE_FROM_ONB)
        // For example, a source of "after_onboarding_x" for a user with no purchase opens billing,
        // while a purchased user takes the else branch.
        if (source.contains("after_onboarding") && !AppState.getInstance().isPurchased) {
            val intent = Intent(this, VslBillingActivity::class.java)
            intent.putExtra("source", "after_onboarding")
            startActivity(intent)
        } else {
            // The extras this activity was started with are passed on to the next screen, or an
            // empty bundle is used when there were none.
            val mBundle = intent.extras ?: Bundle()
            val route = RouteConfig.instance
            mBundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", AppComponent.instance.currentLanguage().languageCode())

            route.startNextScreen(this, mBundle)
        }
        // Both branches finish, so Back does not return to this screen.
        finish()
    }
}
