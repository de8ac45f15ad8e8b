/*
 * Keeps one process-wide wrapper around a private preferences file that stores the chosen language
 * code, read back as empty when unset. init must run before getInstance, which throws otherwise,
 * and later init calls change nothing.
 */
package app.notepad.prefs

import android.content.Context
import android.content.SharedPreferences

class AppPrefs(context: Context)
{
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)

    var language: String
        get() = preferences.getString(KEY_SELECTED_LANGUAGE, "") ?: ""
        set(languageCode) = preferences.edit().putString(KEY_SELECTED_LANGUAGE, languageCode).apply()

    companion object
    {
        @Volatile
        @JvmField var instance: AppPrefs? = null
        private const val KEY_SELECTED_LANGUAGE = "KEY_SELECTED_LANGUAGE"

        fun init(context: Context)
        {
            if (instance == null)
            {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                synchronized(this)
                {
                    if (instance == null)
                        instance = AppPrefs(context)
                }
            }
        }

        fun getInstance(): AppPrefs
        {
            return instance ?: throw IllegalStateException("SharedPref not initialized!")
        }

    }
}
