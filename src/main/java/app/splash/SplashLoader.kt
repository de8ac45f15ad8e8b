package app.splash

/**
 * The onboarding host as its pages see it (their onboardingFragment): Next on a page moves on to
 * the following page, or past the last one out of onboarding.
 */
interface SplashLoader {
    fun onNext()
}
