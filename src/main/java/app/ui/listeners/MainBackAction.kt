/*
 * Handles back presses on the main activity, chosen by type. Type 1 shows a rating dialog while
 * first_flow is "yes"; otherwise the first press only shows a toast and a second press exits. Type
 * 0 and other types set first_flow to "no" and open the exit screen.
 */
package app.ui.listeners

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.dialog.RatingDialog
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.activity.MainActivity

class MainBackAction(table: MainActivity, val type: Int) : () -> Unit {
    val activity = table

    override fun invoke() {
        when (type) {
            0 -> {
                AppUtils.saveToPreferences("no", activity, "string", "first_flow")
                activity.openExitScreen()
            }
            1 -> {
                val pref = AppUtils.getPreference(activity, "first_flow")
                if (pref == "yes") {
                    // The dialog gets a type 0 action, so exiting through it clears first_flow and
                    // later presses skip the dialog.
                    val dialog = RatingDialog(
                        "back", activity, MainBackAction(activity, 0)
                    )
                    if (!activity.isFinishing) {
                        dialog.show()
                    }
                } else {
                    // A second back press within two seconds exits
                    if (activity.backPressedOnce) {
                        activity.openExitScreen()
                    } else {
                        activity.backPressedOnce = true
                        Toast.makeText(activity, activity.resources.getString(R.string.exit), Toast.LENGTH_SHORT)
                            .show()
                        // MainTasks type 1 clears backPressedOnce after 2000 ms, so a lone later
                        // press shows the toast again instead of exiting.
                        Handler(Looper.getMainLooper()).postDelayed(MainTasks(activity, 1), 2000)
                    }
                }
            }
            else -> {
                AppUtils.saveToPreferences("no", activity, "string", "first_flow")
                activity.openExitScreen()
            }
        }
    }

}
