/*
 * Writes the note through NoteDaoAction in a blocking Room call, then calls onDone on the main
 * thread.
 */
package app.notes

import com.my.notepad.database.DataBase
import androidx.room.util.performBlocking
import app.data.NoteDaoAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.NoteItem

class NoteModelUpdateCoroutine(
    private val database: DataBase,
    private val note: NoteItem,
    private val onDone: () -> Unit
) {

    suspend fun run() {
        val noteDao = database.notesDao()

        // False and true request a writable connection inside a transaction, and the call blocks
        // until the write ends, so onDone always follows it.
        performBlocking(noteDao.database, false, true, NoteDaoAction(noteDao, note, 0))

        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
