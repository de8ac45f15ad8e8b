/*
 * Runs a no-argument task chosen by mode and returns its result. Mode 0 saves the note through the
 * view model and gives mode 1 as the follow-up, which clears the editor, shows a restore toast and
 * goes back. Mode 2 returns an insets controller, or null without a window. Mode 3 applies the
 * stored note colour, and any other mode finishes the activity. Every mode except 2 returns Unit.
 */
package app.ui.listeners

import android.widget.Toast
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.activity.AddNotes
import com.my.notepad.database.DataBase
import androidx.core.view.WindowInsetsControllerCompat

class AddNotesTaskRunner(private val notes: AddNotes, private val mode: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val viewModel = notes.viewModel
                val note = notes.note
                // create the database singleton on first use
                if (DataBase.instance == null) {
                    // The result is discarded; the next statement reads DataBase.instance with !!,
                    // relying on this call having set it.
                    DataBase.getInstance(notes)
                }
                viewModel.updateNote(note,
                    DataBase.instance!!, AddNotesTaskRunner(notes, 1)
                )
                return Unit
            }
            1 -> {
                // Both fields are emptied before going back.
                notes.binding.titleText.text.clear()
                notes.binding.notes.text.clear()
                Toast.makeText(notes, notes.resources.getString(R.string.move_restore), Toast.LENGTH_SHORT).show()
                notes.onBackPressed()
                return Unit
            }
            2 -> {
                val window = notes.window
                return if (window != null) WindowInsetsControllerCompat(window, window.decorView) else null
            }
            3 -> {
                // toString turns whatever the preference holds into the note's colour string,
                // which applyBackgroundColor then uses.
                val colorIndex = AppUtils.getPreference(notes, "note_color").toString()
                notes.note.noteColor = colorIndex
                notes.applyBackgroundColor()
                return Unit
            }
            else -> {
                notes.finish()
                return Unit
            }
        }
    }
}
