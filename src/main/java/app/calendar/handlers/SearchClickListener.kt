/*
 * Click handler for SearchFragment. Mode 0 pops the current destination off the fragment's
 * NavController back stack. Any other mode empties the search input and takes focus away from it.
 */
package app.calendar.handlers

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.my.notepad.fragments.SearchFragment

class SearchClickListener(
    val fragment: SearchFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // navigate back by popping the current destination
            0 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            // clear the search field
            else -> {
                val binding = fragment.binding
                binding.searchInput.setText("")
                binding.searchInput.clearFocus()
            }
        }
    }
}
