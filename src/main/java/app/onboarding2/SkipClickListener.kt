package app.onboarding2

import android.view.View
import app.splash.SplashLoader

/**
 * Skip on the full-screen onboarding page (kind 0): the page is left for the next one, as Next does.
 */
class SkipClickListener(private val fragment: Onboarding3Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.onboardingFragment as SplashLoader).onNext()
    }
}
