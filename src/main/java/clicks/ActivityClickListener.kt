package clicks

import android.view.View
import com.my.notepad.activity.MainActivity

/**
 * Click on the main screen's first-run overlay text (kind 16): closes the overlay.
 */
class ActivityClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 16) activity.binding.overlay.visibility = View.GONE
    }
}
