/*
 * Drives the calendar's note list through three chained callbacks chosen by type. Type 0 receives
 * a LiveData and observes it, handing each emitted list to a type 1 handler. Type 1 installs a new
 * adapter over a non-empty list, or shows the empty text and date with a bounce animation. The
 * adapter gets a type 2 handler, which opens a tapped note in the matching editor or the PIN
 * screen.
 */
package app.calendar.handlers

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.LiveData
import app.colorpicker.NoteListAdapter
import entity.NoteItem
import app.onboarding2.CallbackObserver
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.fragments.CalendarFragment

class CalendarResultHandler(
    val fragment: CalendarFragment,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val liveData = it as LiveData<*>
                // Observing with viewLifecycleOwner ties delivery to the fragment's view, so
                // emissions stop reaching the binding once the view is destroyed.
                liveData.observe(fragment.viewLifecycleOwner, CallbackObserver(6, CalendarResultHandler(fragment, 1)))
            }
            1 -> {
                val list = it as List<NoteItem>
                if (list.isNotEmpty()) {
                    // A fresh adapter is built on every emission instead of updating the previous
                    // one.
                    fragment.binding.recyclerView.adapter = NoteListAdapter(list, fragment.requireActivity(), null, CalendarResultHandler(fragment, 2), null, null, null)
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                    fragment.binding.emptyText.visibility = View.GONE
                    fragment.binding.dateText.visibility = View.GONE
                } else {
                    fragment.binding.recyclerView.visibility = View.GONE
                    fragment.binding.emptyText.visibility = View.VISIBLE
                    fragment.binding.dateText.visibility = View.VISIBLE
                    // Only the empty state animates, and the date text bounces in again each time
                    // an empty list arrives.
                    val animation = AnimationUtils.loadAnimation(fragment.context, R.anim.anim_bounce_in)
                    fragment.binding.dateText.startAnimation(animation)
                }
            }
            else -> {
                val noteItem = it as NoteItem
                // An unlocked checklist opens in AddCheckList. Locked notes and checklists go
                // through PinScreen first.
                if (noteItem.isCheckList && !noteItem.isLock) {
                    val intent = Intent(fragment.requireActivity(), AddCheckList::class.java).putExtra("object", noteItem)
                    fragment.startActivity(intent)
                } else if (noteItem.isLock) {
                    val intent = Intent(fragment.activity, PinScreen::class.java).putExtra("for", "match_pin_for_note").putExtra("object", noteItem)
                    fragment.startActivity(intent)
                } else {
                    val intent = Intent(fragment.requireActivity(), AddNotes::class.java).putExtra("object", noteItem)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
