package app.notes

import app.calendar.handlers.MoreCallback
import app.coroutines.CoroutineHelper
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItemCount(database: DataBase, callback:MoreCallback) {
    val writer = database.modelWriter()
    // Read-only query; a non-Number result makes the cast throw, and toInt narrows wider values.
    val count = (CoroutineHelper.runOnDatabase(
        database = writer.database,
        readOnly = true,
        action = NoteQueryFunction(22)
    ) as Number).toInt()

    // The count is handed to the callback wrapper on the main thread after the read finishes.
    withContext(Dispatchers.Main) {
        IndexBlockCoroutine(count, callback)
    }
}
