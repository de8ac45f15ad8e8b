package app.notes

import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.NoteItem

suspend fun DateNotesLoader(
    database: DataBase,
    date: String,
    callback: (List<NoteItem>) -> Unit
) {

    val notes = database.notesDao().getNotesForDate(date)

    // The flow is collected on the main thread so the callback can touch the UI.
    withContext(Dispatchers.Main) {
        // Collecting suspends this call while the flow emits; each emitted list reaches callback.
        notes.collect {
            callback(it)
        }
    }
}
