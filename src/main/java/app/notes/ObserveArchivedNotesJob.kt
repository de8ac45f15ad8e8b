/*
 * Wraps a NotesTable query in a Room flow, which re-emits on every change to that table, and
 * passes it to the callback as LiveData.
 */
package app.notes

import app.notes.query.NoteQueryFunction
import androidx.lifecycle.asLiveData
import androidx.room.coroutines.createFlow
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeArchivedNotes(
    database: DataBase,
    callback: (Any?) -> Any?
) {
    val writer = database.notesDao()
    val flow = createFlow(writer.database, false, arrayOf("NotesTable"), NoteQueryFunction(29))

    withContext(Dispatchers.Main) {
        callback(flow.asLiveData())
    }
}
