package callbacks

import android.view.View
import com.my.notepad.activity.LanguageActivity
import selection.SelectionCallback

/** The language screen's list callback (kind 16): once a language is picked, done can be chosen. */
class ActivityCallback(private val activity: LanguageActivity, private val kind: Int) : SelectionCallback {
    override fun invoke() {
        activity.binding.imageView.visibility = View.VISIBLE
    }
}
