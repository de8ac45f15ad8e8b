package app.notes

import app.calendar.handlers.MoreCallback
import app.coroutines.CoroutineHelper
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadNoteCount(
    database: DataBase,
    callback: MoreCallback
) {
    val writer = database.modelWriter()
    // Read-only query; its result must be a Number or the cast throws, and toInt drops any larger
    // range.
    val count = (CoroutineHelper.runOnDatabase(
        database = writer.database,
        readOnly = true,
        action = NoteQueryFunction(26)
    ) as Number).toInt()

    // The callback wrapper is created on the main thread only after the count has been read.
    withContext(Dispatchers.Main) {
        IndexCallbackCoroutine(count, callback)
    }
}
