/*
 * Hides the main screen's bottom bar while the navigation destination is addNotes and shows it for
 * every other destination, running on each change as a NavController listener.
 */
package app.ui.listeners

import android.view.View
import com.my.notepad.R
import com.my.notepad.activity.MainActivity
import me.ibrahimsn.lib.SmoothBottomBar
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class BottomBarVisibility(table: MainActivity) : NavController.OnDestinationChangedListener {
    val activity = table

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Both branches set visibility outright, so leaving addNotes brings the bar back.
        when (destination.id) {
            R.id.addNotes -> {
                (activity.binding.bottomBar as SmoothBottomBar).visibility = View.GONE
            }
            else -> {
                (activity.binding.bottomBar as SmoothBottomBar).visibility = View.VISIBLE
            }
        }
    }

}
