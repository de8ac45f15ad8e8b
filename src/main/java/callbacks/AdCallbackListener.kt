package callbacks

import android.os.Bundle
import app.template.config.ConfigDebugLogger
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import core.AppComponent

/**
 * Told which paywall closed (its "source"); kind 14 lets the splash go on from the step that opened
 * it; kind 7, the paywall after onboarding, goes on to the app's start with the chosen language.
 */
class AdCallbackListener(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(key: String) {
        when (kind) {
            14 -> FirstOpenActivity.navigateByKey(target as FirstOpenActivity, key)
            7 -> {
                val activity = target as VslNativeFullScrReuseActivity
                val extras = activity.intent.extras ?: Bundle()
                extras.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", AppComponent.currentLanguage().languageCode())
                ConfigDebugLogger.startNextScreen(activity, extras)
            }
        }
    }
}
