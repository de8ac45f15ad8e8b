// Stand-in for the VSL first-open SDK's template 1 (template1.VslTemplate1), which this app does
// not use: its configuration has no languages.
package template1

import onboardingconfig.FirstOpenConfig

object VslTemplate1 {
    @JvmStatic val config = FirstOpenConfig(FirstOpenConfig.UiConfig(FirstOpenConfig.LanguageConfig(0, emptyList())))
}
