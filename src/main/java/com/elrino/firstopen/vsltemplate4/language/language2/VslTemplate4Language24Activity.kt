package com.elrino.firstopen.vsltemplate4.language.language2

import android.content.Intent
import android.os.Bundle
import app.language.LanguageSelectActivity
import app.lfo2.Lfo2Activity
import app.template.config.ConfigDebugLogger
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import core.AppComponent

/**
 * The second language screen (LFO2), opened from the first with the language picked there
 * selected; Next saves the selected language and the first-open flow goes on.
 */
class VslTemplate4Language24Activity : Lfo2Activity() {
    override val screenName = "VslTemplate4Language24Activity"

    override fun refreshContentAbstract() {
        super.refreshContentAbstract()
        continueAfterLanguage()
    }
}

/**
 * Saves the selected language as the first-open choice, then opens onboarding when the first-open
 * configuration has an onboarding flow, or else hands over to the app's start with the chosen
 * language code; the language screen closes either way.
 */
internal fun LanguageSelectActivity.continueAfterLanguage() {
    val config = AppComponent.getFirstOpenConfig()
    state.value.selected?.let { config.setLanguage(it.languageCode) }
    if (config.isOnboardingFlow()) {
        startActivity(Intent(this, VslTemplate4OnboardingActivity::class.java).putExtras(intent))
    } else {
        val extras = intent.extras ?: Bundle()
        extras.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", AppComponent.currentLanguage().languageCode())
        ConfigDebugLogger.startMainActivity(this, extras)
    }
    finish()
}
