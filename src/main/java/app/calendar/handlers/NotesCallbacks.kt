/*
 * Handles NotesFragment events, with mode choosing the behaviour. Any mode other than 0 to 3
 * stores the object cast to J_2 on the fragment and, when the view exists, hands it a
 * CallbackObserver wrapping a mode 0 instance. Mode 0 takes the note list and either shows the
 * empty state or orders the notes and builds a list or grid adapter. That adapter gets a mode 1 or
 * mode 3 instance as its click handler, and both of those modes open the clicked note. Mode 2
 * shows or hides the toolbar icon and action layout.
 */
package app.calendar.handlers

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.J_2
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import app.notepad.core.MultiHandler
import app.notepad.prefs.AppUtils
import app.onboarding2.CallbackObserver
import app.ui.listeners.AppEventHandler
import com.my.notepad.fragments.NotesFragment
import entity.NoteItem
import toolbar.ToolbarBinding

class NotesCallbacks(
    val fragment: NotesFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            // notes list changed
            0 -> {
                val notes = arg as List<NoteItem>
                val binding = fragment.binding
                when {
                    // An empty list shows only the empty layout and hides both the recycler and
                    // the progress bar.
                    notes.isEmpty() -> {
                        (binding.emptyLayout as LinearLayout).visibility = View.VISIBLE
                        (binding.recyclerView as RecyclerView).visibility = View.GONE
                        (binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    else -> {
                        // pinned notes first, then the rest
                        val expandableNotes: ArrayList<NoteItem> = ArrayList()
                        // Two passes keep the original order inside each group. For notes A,
                        // pinned B and C, the result is B, A, C.
                        for (note in notes) {
                            if (!note.isPinned) continue
                            expandableNotes.add(note)
                        }
                        for (note in notes) {
                            if (note.isPinned) continue
                            expandableNotes.add(note)
                        }
                        (binding.emptyLayout as LinearLayout).visibility = View.GONE
                        (binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                        (binding.progressBar as ProgressBar).visibility = View.GONE
                        val prefs = fragment.requireContext()
                        (if (AppUtils.getPreference(prefs, "main_list_item_type").toString() == "list") {
                            val activity = fragment.requireActivity()
                            // The list path pairs click mode 1 and task mode 3 with an
                            // AppEventHandler for long presses. The grid path below uses click
                            // mode 3, task mode 4 and a MultiHandler.
                            val longPress = AppEventHandler(fragment, 16)
                            val click = NotesCallbacks(fragment, 1)
                            val task = NotesFragmentTask(fragment, 3)
                            fragment.listAdapter = NoteListAdapter(expandableNotes, activity, null, click, task, null, longPress)
                            (binding.recyclerView as RecyclerView).adapter = fragment.listAdapter
                        } else {
                            val activity = fragment.requireActivity()
                            val click = NotesCallbacks(fragment, 3)
                            val task = NotesFragmentTask(fragment, 4)
                            val longPress = MultiHandler(fragment, 23)
                            fragment.gridAdapter = NoteGridAdapter(expandableNotes, activity, click, task, longPress)
                            (binding.recyclerView as RecyclerView).adapter = fragment.gridAdapter
                        })
                    }
                }
            }
            1 -> {
                val note = arg as NoteItem
                fragment.openNote(note)
            }
            2 -> {
                val expand = arg as Boolean
                val binding = fragment.binding
                when {
                    // A false argument shows the toolbar icon and action layout, and true hides
                    // both.
                    !expand -> {
                        ((binding.toolbar as ToolbarBinding).icon as ImageView).visibility = View.VISIBLE
                        (binding.actionLayout as LinearLayout).visibility = View.VISIBLE
                    }
                    else -> {
                        ((binding.toolbar as ToolbarBinding).icon as ImageView).visibility = View.GONE
                        (binding.actionLayout as LinearLayout).visibility = View.GONE
                    }
                }
            }
            3 -> {
                val note = arg as NoteItem
                fragment.openNote(note)
            }
            // store the notes live data and observe it while the view exists
            else -> {
                val liveData = arg as J_2<List<NoteItem>>
                fragment.notesLiveData = liveData
                // viewLifecycleOwner cannot be read while the view is null, so in that case the
                // object is only stored and no observer is attached here.
                if (fragment.view != null) {
                    val owner = fragment.viewLifecycleOwner
                    val handler = NotesCallbacks(fragment, 0)
                    liveData.e(owner, CallbackObserver(9, handler))
                }
            }
        }
    }
}
