package base

import android.content.Context
import android.os.Bundle
import android.util.Log
import core.AppComponent

/**
 * Base of the first-open template object: its log, whether the splash was opened, and the hand-over
 * to the app's own start once the first-open screens are done (splashCallback, given the context
 * and the extras carried through the flow), after which the first-open screens are not shown again.
 */
abstract class TemplateBase {
    var splashCallback: ((Any?, Any?) -> Any?)? = null
    var isSplashOpened = false

    open fun onCreate(context: Context, savedInstanceState: Bundle?) {}

    fun log(message: String) {
        Log.d("FirstOpenSDK", message)
    }

    fun startMainActivity(context: Context, extras: Bundle?) {
        // The first-open screens are done: later starts go from the splash to the app's own start.
        AppComponent.getFirstOpenConfig().setFirstOpenDone()
        splashCallback?.invoke(context, extras)
    }
}
