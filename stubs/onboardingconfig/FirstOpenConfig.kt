// Stand-in for the VSL first-open template SDK's configuration (onboardingconfig.FirstOpenConfig):
// no language or onboarding screens are configured, so the first-open flow goes straight on to the
// app's own start; the chosen language and flags live in the SDK's preferences.
package onboardingconfig

import android.content.Context
import android.content.SharedPreferences
import firstopen.VslFirstOpen

class FirstOpenConfig {
    fun getPreferences(): SharedPreferences =
        VslFirstOpen.state.context!!.getSharedPreferences("vsl_first_open", Context.MODE_PRIVATE)

    fun setLanguage(code: String) = getPreferences().edit().putString("language", code).apply()

    fun isLanguageFlow() = false

    fun isOnboardingFlow() = false

    fun isReturningUser() = getPreferences().getBoolean("returning_user", false)
}
