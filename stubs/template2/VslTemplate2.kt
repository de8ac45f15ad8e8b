// Stand-in for the VSL first-open SDK's template 2 (template2.VslTemplate2), which this app does
// not use: its configuration has no languages.
package template2

import onboardingconfig.FirstOpenConfig

object VslTemplate2 {
    @JvmStatic val config = FirstOpenConfig(FirstOpenConfig.UiConfig(FirstOpenConfig.LanguageConfig(0, emptyList())))
}
