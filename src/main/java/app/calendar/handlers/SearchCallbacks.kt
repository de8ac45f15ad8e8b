/*
 * Handles SearchFragment events, with mode choosing the behaviour. Mode 0 observes the notes
 * LiveData through a CallbackObserver wrapping a mode 3 instance. Mode 3 takes the note list,
 * orders it pinned-first and pushes it into the fragment's adapter. Mode 1 opens a clicked note in
 * the activity that fits its kind and lock state. Mode 2 shows or hides the empty layout based on
 * a result count.
 */
package app.calendar.handlers

import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import app.onboarding2.CallbackObserver
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.fragments.SearchFragment
import entity.NoteItem

class SearchCallbacks(
    val fragment: SearchFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            // observe the notes live data while the view exists
            0 -> {
                val liveData = arg as LiveData<List<NoteItem>>
                // viewLifecycleOwner is unavailable while the view is null, so in that case no
                // observer is attached here.
                if (fragment.view != null) {
                    val owner = fragment.viewLifecycleOwner
                    val handler = SearchCallbacks(fragment, 3)
                    liveData.observe(owner, CallbackObserver(6, handler))
                }
            }
            // open the clicked note
            1 -> {
                val note = arg as NoteItem
                when {
                    // Unlocked checklists open directly. Locked notes and checklists go
                    // through PinScreen with "match_pin_for_note".
                    note.isCheckList && !note.isLock -> fragment.startActivity(Intent(fragment.requireActivity(), AddCheckList::class.java).putExtra("object", note))
                    // Only locked notes of either kind reach this branch, because unlocked
                    // checklists are matched first. Unlocked plain notes fall through to AddNotes.
                    note.isLock -> {
                        val intent = Intent(fragment.activity, PinScreen::class.java)
                        intent.putExtra("for", "match_pin_for_note")
                        intent.putExtra("object", note)
                        fragment.startActivity(intent)
                    }
                    else -> fragment.startActivity(Intent(fragment.requireActivity(), AddNotes::class.java).putExtra("object", note))
                }
            }
            // number of search results changed
            2 -> {
                val count = arg as Int
                when {
                    // A count of zero or less shows the empty layout.
                    count > 0 -> fragment.binding.emptyLayout.visibility = View.GONE
                    else -> fragment.binding.emptyLayout.visibility = View.VISIBLE
                }
            }
            else -> {
                val items = arg as List<NoteItem>
                if (items.isEmpty()) {
                    fragment.binding.emptyLayout.visibility = View.VISIBLE
                    fragment.binding.progressBar.visibility = View.GONE
                } else {
                    // pinned notes first, then the rest
                    fragment.notes = ArrayList()
                    // Notes whose isPin is set come first, and each group keeps its original
                    // order. For A, pinned B and C, the result is B, A, C.
                    for (note in items) {
                        if (!note.isPin) continue
                        fragment.notes.add(note)
                    }
                    for (note in items) {
                        if (note.isPin) continue
                        fragment.notes.add(note)
                    }
                    // items shares the fragment.notes list, while toMutableList gives
                    // filteredItems its own copy, so changes to filteredItems do not alter items.
                    // With no adapter, only fragment.notes is updated.
                    fragment.adapter?.apply {
                        this.items = fragment.notes
                        filteredItems = fragment.notes.toMutableList()
                        notifyDataSetChanged()
                    }
                    fragment.binding.emptyLayout.visibility = View.GONE
                    fragment.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
