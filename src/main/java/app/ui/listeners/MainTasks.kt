/*
 * Runs posted work for the main activity, chosen by type. Type 0 shows the overlay only while
 * main_sft is "yes" and then stores "no". Types 1 and other types clear the back-press flag that
 * MainBackAction sets. Type 2 selects bottom bar item 1 when the activity's intent action is
 * from_widget.
 */
package app.ui.listeners

import android.view.View
import android.widget.RelativeLayout
import app.notepad.prefs.AppUtils
import com.my.notepad.activity.MainActivity
import me.ibrahimsn.lib.SmoothBottomBar

class MainTasks(table: MainActivity, val type: Int) : Runnable {
    val activity = table

    override fun run() {
        when (type) {
            0 -> {
                // The task may run after the activity starts finishing, so it skips the views
                // then.
                if (!activity.isFinishing) {
                    val pref = AppUtils.getPreference(activity, "main_sft")
                    if (pref == "yes") {
                        (activity.binding.overlay as RelativeLayout).visibility = View.VISIBLE
                        // Storing "no" makes every later run hide the overlay.
                        AppUtils.saveToPreferences("no", activity, "string", "main_sft")
                    } else {
                        (activity.binding.overlay as RelativeLayout).visibility = View.GONE
                    }
                }
            }
            1 -> {
                activity.backPressedOnce = false
            }
            2 -> {
                val action = activity.intent.action
                if (action == "from_widget") {
                    (activity.binding.bottomBar as SmoothBottomBar).setSelectedItem(1)
                }
            }
            else -> {
                activity.backPressedOnce = false
            }
        }
    }

}
