package clicks

import android.app.Activity
import android.view.View

/** The widget note picker's toolbar button (kind 17, back): closes the picker. */
class ClickHandler(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
