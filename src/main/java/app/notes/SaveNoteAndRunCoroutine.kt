package app.notes

import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import entity.NoteItem

class SaveNoteAndRunCoroutine(
    private val scope: CoroutineScope,
    private val database: DataBase,
    private val note: NoteItem,
    private val onDone: () -> Unit
) {

    /**
     * Joins the update before switching to the main thread, so onDone runs only after the update
     * has finished.
     */
    suspend fun run() {
        val job = scope.async {
            UpdateNoteJob(database, note)
        }

        job.join()

        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
