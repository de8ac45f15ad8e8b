/*
 * Saves one note, then calls back.
 */
package app.notes

import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.NoteItem

suspend fun SaveNoteJob(db: DataBase, model: NoteItem, callback: () -> Unit) {
    db.notesDao().writeModel(model)
    // The callback runs on the main thread only after writeModel has returned.
    withContext(Dispatchers.Main) {
        callback()
    }
}
