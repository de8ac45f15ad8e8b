// Stand-in for the VSL first-open template SDK's configuration (onboardingconfig.FirstOpenConfig):
// the language screen the app gives it (layout and languages) and the first-open state in the SDK's
// preferences. Until the first-open flow has been finished once (ARG_KEY_SHOW_ONBOARDING), the
// splash goes through the language screens (unless remote config's pass_lfo_criteria lets the user
// pass them) and onboarding; afterwards straight to the app's own start.
package onboardingconfig

import android.content.Context
import android.content.SharedPreferences
import com.my.notepad.R
import config.remote.AdConfigDefaults
import config.remote.PassLfoCriteria
import firstopen.VslFirstOpen
import languagemodel.LanguageModel

class FirstOpenConfig(val uiConfig: UiConfig = UiConfig(LanguageConfig(R.layout.activity_language_first_open, LANGUAGES))) {
    class UiConfig(val languageConfig: LanguageConfig)

    class LanguageConfig(val layoutId: Int, val languages: List<LanguageModel>)

    fun getPreferences(): SharedPreferences =
        VslFirstOpen.state.context!!.getSharedPreferences("vsl_first_open", Context.MODE_PRIVATE)

    fun setLanguage(code: String) = getPreferences().edit().putString("language", code).apply()

    fun isOnboardingFlow() = getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true)

    fun isLanguageFlow() = isOnboardingFlow() && !AdConfigDefaults.DEFAULT_SOURCE.getBooleanValue(PassLfoCriteria.INSTANCE)

    /** Called once the first-open screens hand over to the app. */
    fun setFirstOpenDone() = getPreferences().edit().putBoolean("ARG_KEY_SHOW_ONBOARDING", false).apply()

    fun isReturningUser() = getPreferences().getBoolean("returning_user", false)

    companion object {
        val LANGUAGES = listOf(
            LanguageModel("en-US", "English", R.drawable.lfo_flag_en),
            LanguageModel("fr", "Français", R.drawable.lfo_flag_fr),
            LanguageModel("hi", "हिन्दी", R.drawable.lfo_flag_hi),
            LanguageModel("es", "Español", R.drawable.lfo_flag_es),
            LanguageModel("pt", "Português", R.drawable.lfo_flag_pt),
            LanguageModel("de", "Deutsch", R.drawable.lfo_flag_de)
        )
    }
}
