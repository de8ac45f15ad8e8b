// Stand-in for the VSL first-open SDK's template 3 (template3.VslTemplate3), which this app does
// not use: its configuration has no languages.
package template3

import onboardingconfig.FirstOpenConfig

object VslTemplate3 {
    @JvmStatic val config = FirstOpenConfig(FirstOpenConfig.UiConfig(FirstOpenConfig.LanguageConfig(0, emptyList())))
}
