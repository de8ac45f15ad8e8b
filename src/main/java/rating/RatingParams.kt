/*
 * Builds the first-open ad configuration as a function object: each invoke creates a fresh
 * VslTemplate4Config in which every placement comes from placement, with numbered unit ids and the
 * same single loading layout.
 */
package rating

import app.template.config.VslTemplate4Config
import com.my.notepad.R
import templateconfig.AdPlacement
import templateconfig.FullScreenOnboarding
import templateconfig.Language
import templateconfig.NoteLoadAction
import templateconfig.OnboardingConfig
import templateconfig.OnboardingContent

/**
 * Builds the app's first-open template configuration (kind 1): the ad unit ids of each placement,
 * high floor first; the ids are placeholders like ApplicationClass's keys.
 */
class RatingParams(private val kind: Int) : () -> Any {
    /**
     * Numbers the ids from 1 up to count: placement("SPLASH_INTER", 5) gives
     * YOUR_SPLASH_INTER_ID_1 through YOUR_SPLASH_INTER_ID_5. The layouts list has one entry, the
     * one that AdLayoutType ordinal 0 reads.
     */
    private fun placement(name: String, count: Int) =
        AdPlacement((1..count).map { "YOUR_${name}_ID_$it" }, listOf(R.layout.loading_native_app_open))

    /**
     * The onboarding list keeps page order: two content pages, the full-screen native page third,
     * then one more content page. Each content page gets four copies of the loading layout.
     */
    override fun invoke(): Any = VslTemplate4Config(
        splashConfig = NoteLoadAction(
            banner = placement("SPLASH_BANNER", 2),
            inter = placement("SPLASH_INTER", 5),
            nativeAd = placement("SPLASH_NATIVE", 2),
            nativeFullScreen = placement("SPLASH_NATIVE_FULL_SCREEN", 3)
        ),
        languageConfig = Language(placement("LFO1_NATIVE", 4), placement("LFO2_NATIVE", 4)),
        onboardingConfig = OnboardingConfig(
            listOf(
                OnboardingContent(placement("OB1_NATIVE", 4), List(4) { R.layout.loading_native_app_open }),
                OnboardingContent(placement("OB2_NATIVE", 2), List(4) { R.layout.loading_native_app_open }),
                FullScreenOnboarding(placement("OB_FULL_SCREEN_NATIVE", 4)),
                OnboardingContent(placement("OB4_NATIVE", 2), List(4) { R.layout.loading_native_app_open })
            )
        )
    )
}
