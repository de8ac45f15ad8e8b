package app.notes

import app.notes.query.NoteQueryFunction
import app.ui.listeners.ArchiveObserver
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeArchivedNotes(
    database: DataBase,
    callback: ArchiveObserver
) {
    val writer = database.modelWriter()
    // The flow is keyed on NotesTable, so writes from the archive and delete jobs concern it.
    val flow = writer.database.invalidationTracker()
        .createFlow("NotesTable", NoteQueryFunction(29))

    // The flow is passed to its lifecycle wrapper on the main thread.
    withContext(Dispatchers.Main) {
        LifecycleDataCoroutine(
            flow = flow,
            callback = callback
        )
    }
}
