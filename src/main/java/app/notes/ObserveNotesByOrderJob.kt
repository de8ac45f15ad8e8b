package app.notes

import app.notes.query.NoteQueryFunction
import app.ui.listeners.ArchiveObserver
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeNotesByOrder(
    database: DataBase,
    callback: ArchiveObserver,
) {
    val writer = database.modelWriter()
    // The flow is bound to NotesTable through the invalidation tracker with query function 25.
    val flow = writer.database.invalidationTracker()
        .createFlow("NotesTable", NoteQueryFunction(25))

    // The lifecycle wrapper for this flow is always created on the main thread.
    withContext(Dispatchers.Main) {
        LifecycleCollectCoroutine(
            flow = flow,
            callback = callback
        )
    }
}
