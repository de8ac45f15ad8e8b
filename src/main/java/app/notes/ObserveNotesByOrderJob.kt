/*
 * Builds a Room flow for a NotesTable query and passes it as LiveData to the callback; Room
 * re-runs the query whenever that table changes.
 */
package app.notes

import app.notes.query.NoteQueryFunction
import androidx.lifecycle.asLiveData
import androidx.room.coroutines.createFlow
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeNotesByOrder(
    database: DataBase,
    callback: (Any?) -> Any?,
) {
    val writer = database.notesDao()
    val flow = createFlow(writer.database, false, arrayOf("NotesTable"), NoteQueryFunction(25))

    withContext(Dispatchers.Main) {
        callback(flow.asLiveData())
    }
}
