/*
 * Holds the splash, language and onboarding settings for one template and checks their ad unit
 * counts when it is built, so an invalid set fails at construction. Each instance creates its own
 * RemoteConfigKey. That key takes part in equality, hashing and the string form together with the
 * three given settings.
 */
package app.template.config

import templateconfig.FullScreenOnboarding
import templateconfig.Language
import templateconfig.NoteLoadAction
import templateconfig.OnboardingConfig
import templateconfig.OnboardingContent
import templateconfig.RemoteConfigKey

class VslTemplate4Config(
    val splashConfig: NoteLoadAction,
    val languageConfig: Language,
    val onboardingConfig: OnboardingConfig
) {
    val systemConfig: RemoteConfigKey = RemoteConfigKey()

    init {
        // require throws IllegalArgumentException with the given message, so a native1 list of 3
        // ad units stops construction here.
        require(languageConfig.native1.adUnits.size == 4) { "[LanguageConfig] Please ensure to provide a total of 4 ad units for native 1" }
        require(languageConfig.native2.adUnits.size == 4) { "[LanguageConfig] Please ensure to provide a total of 4 ad units for native 2" }

        // first throws NoSuchElementException when no item is an OnboardingContent; only the first
        // such item is checked.
        with(onboardingConfig.items.first { it is OnboardingContent } as OnboardingContent) {
            require(nativeConfig.adUnits.size == 4) { "[OnboardingConfig] Please ensure to provide a total of 4 ad units for Onboarding 1" }
            require(layoutSegments.size == 4) { "[OnboardingConfig] Please ensure to provide a total of 4 layouts for layoutSegments param at Onboarding 1" }
        }

        // require returns Unit, so the let result is non-null whenever a full-screen item exists,
        // and the throw runs only when none is found.
        onboardingConfig.items.firstOrNull { it is FullScreenOnboarding }?.let {
            require(it.adConfig().adUnits.size == 4) { "[OnboardingConfig] Please ensure to provide a total of 4 ad units for fullscreen" }
        } ?: throw IllegalArgumentException("[OnboardingConfig] Missing FullScreen Onboarding")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is VslTemplate4Config &&
                splashConfig == other.splashConfig &&
                languageConfig == other.languageConfig &&
                onboardingConfig == other.onboardingConfig &&
                systemConfig == other.systemConfig
    }

    override fun hashCode(): Int {
        var result = splashConfig.hashCode()
        result = 31 * result + languageConfig.hashCode()
        result = 31 * result + onboardingConfig.hashCode()
        result = 31 * result + systemConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "VslTemplate4Config(splashConfig=$splashConfig, languageConfig=$languageConfig, onboardingConfig=$onboardingConfig, systemConfig=$systemConfig)"
    }
}
