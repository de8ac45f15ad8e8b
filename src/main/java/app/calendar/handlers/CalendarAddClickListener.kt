/*
 * Handles clicks on the calendar screen's add actions. Types 0 and 1 open the note or checklist
 * editor for the fragment's selected date and collapse the floating menu, and any other type opens
 * the offer paywall.
 */
package app.calendar.handlers

import android.content.Intent
import android.view.View
import app.notepad.prefs.BillingHelper
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.my.notepad.fragments.CalendarFragment

class CalendarAddClickListener(
    val fragment: CalendarFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> { // ADD_NOTE
                // The editor receives the fragment's selectedDate under the "date" extra, read
                // when the click happens rather than when the listener is built.
                fragment.startActivity(Intent(fragment.requireActivity(), AddNotes::class.java).putExtra("date", fragment.selectedDate))
                (fragment.binding.menu as FloatingActionsMenu).collapse()
            }
            1 -> { // ADD_CHECKLIST
                fragment.startActivity(Intent(fragment.requireActivity(), AddCheckList::class.java).putExtra("date", fragment.selectedDate))
                (fragment.binding.menu as FloatingActionsMenu).collapse()
            }
            else -> { // SHOW_OFFER
                BillingHelper.launchPaywall("Offer1", fragment.paywallLauncher)
            }
        }
    }
}
