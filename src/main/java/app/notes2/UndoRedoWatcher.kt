/*
 * Records edits of an EditText as a linked chain of NoteOptionsState entries, each holding a range
 * and the text that range replaced, and walks that chain to undo or redo. beforeTextChanged
 * captures the text about to be replaced and drops every entry after current. undoOrRedo swaps an
 * entry's text back into the editable and keeps the swapped-out text in that entry, so the same
 * entry can reverse the step. The applyingChange flag keeps undoOrRedo's own replace from being
 * recorded, and updateButtons tints the undo and redo buttons of the hosting AddNotes activity.
 */
package app.notes2

import editor.KeywordColorizer
import undo.NoteOptionsState
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import com.my.notepad.activity.AddNotes

class UndoRedoWatcher(
    private val editText: EditText,
    private val host: KeywordColorizer?,
) :
    TextWatcher {

    private val editable: Editable get() = editText.editableText
    private var applyingChange = false // flag to disable listener while undo/redo
    var current: NoteOptionsState? = null

    init {
        editText.addTextChangedListener(this)
        // initial empty state
        NoteOptionsState(this, 0, 0, null)
    }


    // update button state
    private fun updateButtons() {
        host?.let {
            Log.d("undoRedoManager", "textAction: ")
            val activity = host.activity as AddNotes
            val canRedo: Boolean? = activity.highlighter?.let { watcher -> watcher.current!!.next != null }
            val canUndo: Boolean? = activity.highlighter?.let { watcher -> watcher.current!!.prev != null }
            val mainBinding=activity.binding
            mainBinding.redoButton.setColorFilter(if (canRedo == true) host.activeColor else host.inactiveColor)
            mainBinding.undoButton.setColorFilter(if (canUndo == true) host.activeColor else host.inactiveColor)
        }
    }


    fun undoOrRedo(redo: Boolean) {
        if (!redo) current = current!!.prev
        applyingChange = true
        val isCurrent = current!!
        // Example: an entry with start 4, end 9 and text "ab" saves characters 4 to 9, replaces
        // them with "ab", sets end to 6, and stores the saved five characters as its text for the
        // opposite step.
        val startChanged = editable.subSequence(isCurrent.start, isCurrent.end)
        editable.replace(isCurrent.start, isCurrent.end, isCurrent.text)
        isCurrent.end = isCurrent.start + isCurrent.text!!.length
        Selection.setSelection(editable, isCurrent.end)

        isCurrent.text = startChanged
        applyingChange = false

        // after a redo, move current to next
        if (redo)
            current = isCurrent.next
        updateButtons()
    }


    //* text listener
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (applyingChange) return
        NoteOptionsState(this, start, start + after, s.subSequence(start, start + count))

        // A new edit drops the undone edits that redo could still apply

        while (current!!.next != null) {
            val oldState = current!!.next!!
            current!!.next = oldState.next
            oldState.next = null
            oldState.prev = null
        }
        updateButtons()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }

}
