package templateconfig

import app.remote.config.AdLayoutType

/**
 * One ad placement of the first-open template: its ad unit ids, high floor first, and its native
 * layout for each AdLayoutType.
 */
class AdPlacement(val adUnits: List<String>, val layouts: List<Int> = emptyList()) {
    fun getLayoutId(adLayoutType: AdLayoutType): Int = layouts[adLayoutType.ordinal]

    fun getLayoutResId(adLayoutType: AdLayoutType) = getLayoutId(adLayoutType)

    override fun toString() = adUnits.toString()
}

/** The splash's ads: banner, interstitial, native and full-screen native. */
class NoteLoadAction(
    val banner: AdPlacement,
    val inter: AdPlacement,
    val nativeAd: AdPlacement?,
    val nativeFullScreen: AdPlacement?
)

/** The natives of the two language screens (LFO1, LFO2). */
class Language(val native1: AdPlacement, val native2: AdPlacement)

/** An onboarding page and its ad. */
sealed class OnboardingItem {
    abstract fun adConfig(): AdPlacement
}

/** A content page with its native ad and one layout per segment. */
class OnboardingContent(val nativeConfig: AdPlacement, val layoutSegments: List<Int>) : OnboardingItem() {
    override fun adConfig() = nativeConfig
}

/** The full-screen native page. */
class FullScreenOnboarding(val nativeConfig: AdPlacement) : OnboardingItem() {
    override fun adConfig() = nativeConfig
}

class OnboardingConfig(val items: List<OnboardingItem>)

/** The ad SDK's system settings that go with the template. */
class RemoteConfigKey
