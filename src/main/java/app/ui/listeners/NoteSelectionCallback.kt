package app.ui.listeners

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.NoteListAdapter
import app.onboarding2.CallbackObserver
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.NoteSelection
import com.my.notepad.activity.PinScreen
import entity.NoteItem

/**
 * Type 0 observes a LiveData, type 1 renders the emitted list, type 2 (a tap on the list) picks the
 * tapped note for the widget, and any other type opens the tapped note. p1 must match the type, or the cast throws.
 */
class NoteSelectionCallback(table: NoteSelection, val type: Int) : (Any?) -> Unit {
    val activity = table

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val livedata = p1 as LiveData<*>
                // Each emission reaches type 1, which builds a new adapter rather than updating
                // the old one.
                livedata.observe(activity, CallbackObserver(0, NoteSelectionCallback(activity, 1)))
            }
            1 -> {
                val list = p1 as List<*>
                // An empty list shows the empty text and hides both the list and the progress bar.
                if (list.isEmpty()) {
                    (activity.binding.emptyText as TextView).visibility = View.VISIBLE
                    (activity.binding.recyclerView as RecyclerView).visibility = View.GONE
                    (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                } else {
                    // Pinned notes are listed first
                    val listnotes = ArrayList<NoteItem>()
                    @Suppress("UNCHECKED_CAST")
                    val notes = list as List<NoteItem>
                    for (note in notes) {
                        if (note.isPin) {
                            listnotes.add(note)
                        }
                    }
                    // The two passes keep the original order inside each group. For example, [A,
                    // B*, C, D*] with * pinned becomes [B, D, A, C]. Taps on the adapter arrive as
                    // type 2.
                    for (note in notes) {
                        if (!note.isPin) {
                            listnotes.add(note)
                        }
                    }
                    (activity.binding.emptyText as TextView).visibility = View.GONE
                    (activity.binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                    (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                    (activity.binding.recyclerView as RecyclerView).adapter = NoteListAdapter(
                        listnotes,
                        activity,
                        activity,
                        NoteSelectionCallback(activity, 2),
                        null,
                        null,
                        NoteSelectionAction(activity, 0)
                    )
                }
            }
            // The list's adapter has the picker as its callback, so its taps pick the note.
            2 -> NoteSelectionAction(activity, 0).pick(p1 as NoteItem)
            else -> {
                val item = p1 as NoteItem
                // Only an unlocked checklist opens AddCheckList directly; a locked one goes
                // through PinScreen, which opens it in AddCheckList once the PIN matches.
                when {
                    item.isCheckList && !item.isLock -> activity.startActivity(
                        Intent(activity, AddCheckList::class.java).putExtra("object", item)
                    )
                    // A locked note goes to PinScreen with the note and the "match_pin_for_note"
                    // purpose instead of opening directly.
                    item.isLock -> activity.startActivity(
                        Intent(activity, PinScreen::class.java).putExtra("for", "match_pin_for_note")
                            .putExtra("object", item)
                    )
                    else -> activity.startActivity(
                        Intent(activity, AddNotes::class.java).putExtra("object", item)
                    )
                }
            }
        }
    }

}
