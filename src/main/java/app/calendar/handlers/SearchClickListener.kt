package app.calendar.handlers

import android.view.View
import android.widget.EditText
import com.my.notepad.fragments.SearchFragment

class SearchClickListener(
    val fragment: SearchFragment,
    val mode: Int,
) : View.OnClickListener {
    /**
     * Mode 0 navigates back, and any other mode empties the search field and drops its focus.
     */
    override fun onClick(v: View) {
        when (mode) {
            // navigate back by popping the current destination
            0 -> {
                val navController = Nd.b.z(fragment)
                // Returns when g is empty, so f() and the !! after it are reached only otherwise.
                if (navController.g.isEmpty()) return
                val node = navController.f()!!
                if (navController.l(node.h, true, false)) navController.c()
            }
            // clear the search field
            else -> {
                val binding = fragment.binding
                (binding.searchEdit as EditText).setText("")
                (binding.searchEdit as EditText).clearFocus()
            }
        }
    }
}
