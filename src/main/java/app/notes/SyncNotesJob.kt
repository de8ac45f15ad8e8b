/*
 * Replaces all notes, then calls back on the main thread.
 */
package app.notes

import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.NoteItem

suspend fun SyncNotesJob(
    scope: CoroutineScope,
    db: DataBase,
    modelList: List<NoteItem>,
    callback: () -> Unit
) {

    // join waits for the launched job, but it returns even if that job fails or is cancelled.
    scope.launch {
        ReplaceNotesJob(db, modelList)
    }.join()

    withContext(Dispatchers.Main) {
        callback()
    }
}
