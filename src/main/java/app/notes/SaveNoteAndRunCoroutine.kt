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
     * Awaits the update before switching to the main thread, so onDone runs only after the update
     * has succeeded; a failed update is rethrown and onDone does not run.
     */
    suspend fun run() {
        val job = scope.async {
            UpdateNoteJob(database, note)
        }

        job.await()

        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
