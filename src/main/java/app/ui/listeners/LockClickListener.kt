package app.ui.listeners

import android.content.Intent
import android.view.View
import app.dialog.PinDialog
import app.notepad.prefs.AppUtils
import com.my.notepad.activity.LockActivity
import com.my.notepad.activity.PinScreen

/**
 * Lock settings rows. 1: set a PIN, or change it (old PIN first) once one exists; 2: forgot PIN,
 * the security answer opens a new PIN; 3: the security answer opens a new security question.
 */
class LockClickListener(private val activity: LockActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            1 -> {
                val pinSet = AppUtils.getPreference(activity, "pin").toString().isNotEmpty()
                activity.startActivity(Intent(activity, PinScreen::class.java).putExtra("for", if (pinSet) "reset_pin" else "pin"))
            }
            2 -> PinDialog(activity, "pin").show()
            else -> PinDialog(activity, "question").show()
        }
    }
}
