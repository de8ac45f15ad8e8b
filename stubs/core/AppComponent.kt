// Stand-in for the VSL first-open SDK's component holder (core.AppComponent): its first-open
// configuration, its ad manager and the language chosen in the first-open flow.
package core

import app.notes.query.AdManager
import language.Language
import onboardingconfig.FirstOpenConfig

object AppComponent {
    private val firstOpenConfig = FirstOpenConfig()

    val instance get() = this

    val config get() = firstOpenConfig

    @JvmStatic fun getFirstOpenConfig() = firstOpenConfig

    @JvmStatic fun adManager() = AdManager.getInstance()

    @JvmStatic fun currentLanguage() = Language(firstOpenConfig.getPreferences().getString("language", "") ?: "")
}
