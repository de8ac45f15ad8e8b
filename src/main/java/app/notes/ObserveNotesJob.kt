/*
 * Hands the callback LiveData from a Room flow over NotesTable, so observers get fresh results
 * each time that table is written.
 */
package app.notes

import app.notes.query.NoteQueryFunction
import androidx.lifecycle.asLiveData
import androidx.room.coroutines.createFlow
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeNotes(
    database: DataBase,
    callback: (Any?) -> Any?
) {
    val writer = database.notesDao()
    val flow = createFlow(writer.database, false, arrayOf("NotesTable"), NoteQueryFunction(23))

    // The callback runs on the main thread.
    withContext(Dispatchers.Main) {
        callback(flow.asLiveData())
    }
}
