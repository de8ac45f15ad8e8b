package listeners

import android.util.Log
import entity.NoteItem

/**
 * Runs after an editor opened from a home-screen widget removed the note's stored row (kind 2 from
 * onCreate, 3 from onNewIntent); it receives the number of rows deleted.
 */
class WidgetNoteCallback(private val note: NoteItem, private val kind: Int) : (Int) -> Unit {
    override fun invoke(deletedCount: Int) {
        Log.d("WidgetNote", "note ${note.id} opened from a widget ($kind): $deletedCount row(s) removed")
    }
}
