package app.notes

import app.calendar.handlers.CalendarCallback
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeNotes(
    database: DataBase,
    callback: CalendarCallback
) {
    val writer = database.modelWriter()
    // The flow is registered against NotesTable, so changes to that table are what it tracks.
    val flow = writer.database.invalidationTracker()
        .createFlow("NotesTable", NoteQueryFunction(23))

    // The wrapper that receives the flow is created on the main thread.
    withContext(Dispatchers.Main) {
        LifecycleObserverCoroutine(
            flow = flow,
            callback = callback
        )
    }
}
