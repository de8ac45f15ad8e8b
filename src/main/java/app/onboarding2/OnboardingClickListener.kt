package app.onboarding2

import android.content.Intent
import android.view.View
import app.template.config.ConfigDebugLogger
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import core.AppComponent

/**
 * One click listener whose action is picked by kind, on the first-open screens: 2, the close text
 * of the full-screen native after onboarding, goes on to the next screen; 3, the close text of the
 * full-screen native splash, goes on with the first-open flow (language screens, onboarding, or the
 * app's start). The body of kind 18 (the splash animation) is not in the checkout, so a tap does
 * nothing.
 */
class OnboardingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as VslNativeFullScrReuseActivity).openNextScreen()
            3 -> {
                val activity = target as VslNativeSplashFullScrActivity
                val config = AppComponent.getFirstOpenConfig()
                when {
                    config.isLanguageFlow() -> activity.startActivity(Intent(activity, VslTemplate4Language14Activity::class.java))
                    config.isOnboardingFlow() -> activity.startActivity(Intent(activity, VslTemplate4OnboardingActivity::class.java))
                    else -> ConfigDebugLogger.startMainActivity(activity, activity.intent.extras)
                }
                activity.finish()
            }
        }
    }
}
