/*
 * Opens a Room flow that re-reads its query on each NotesTable change and delivers it, converted
 * to LiveData, to the callback on the main thread.
 */
package app.notes

import app.notes.query.NoteQueryFunction
import androidx.lifecycle.asLiveData
import androidx.room.coroutines.createFlow
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeNotesSorted(database: DataBase, callBack: (Any?) -> Any?) {
    val modelManager = database.notesDao()

    val flow = createFlow(modelManager.database, false, arrayOf("NotesTable"), NoteQueryFunction(27))

    withContext(Dispatchers.Main) {
        callBack(flow.asLiveData())
    }
}
