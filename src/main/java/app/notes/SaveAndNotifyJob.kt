package app.notes

import entity.NoteItem
import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The insert is launched in the receiver scope, so cancelling that scope cancels the insert too.
 */
suspend fun CoroutineScope.saveAndNotify(
    database: DataBase,
    model: NoteItem,
    onDone: () -> Unit
) {

    // DB work in a child coroutine, awaited before the callback
    val dbJob = launch {
        insertNote(
            database = database,
            model = model
        )
    }

    // Waiting here means onDone runs only after the insert coroutine finishes, and never alongside
    // it.
    dbJob.join()

    // UI callback on main thread
    withContext(Dispatchers.Main) {
        onDone()
    }
}
