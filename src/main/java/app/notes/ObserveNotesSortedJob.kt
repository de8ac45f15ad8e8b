package app.notes

import app.calendar.handlers.FavouriteCallback
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeNotesSorted(database: DataBase, callBack: FavouriteCallback) {
    val modelManager = database.modelWriter()

    // The flow watches NotesTable, so the insert, flag and delete jobs all touch the table it
    // follows.
    val flow = modelManager.database.invalidationTracker()
        .createFlow("NotesTable", NoteQueryFunction(27))

    // The flow is handed to the favourite callback wrapper on the main thread.
    withContext(Dispatchers.Main) {
        LifecycleMethodCoroutine(
            flow = flow,
            callback = callBack
        )
    }
}
