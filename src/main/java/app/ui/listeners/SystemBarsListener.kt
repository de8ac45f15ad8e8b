package app.ui.listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.my.notepad.activity.QuestionActivity

/**
 * QuestionActivity's insets listener: pads the view by the system bars. The merged class's other
 * parts (registry removal, scaling, the AppLovin init callback, the obfuscated system-bars
 * controller calls) stay out of the build in SystemBarsListenerSdk.kt.
 */
class SystemBarsListener(val host: Any) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val host=host as QuestionActivity
        val bars = insets.getInsets(7)
        // The insets are returned unchanged after padding, so they are not consumed here.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
