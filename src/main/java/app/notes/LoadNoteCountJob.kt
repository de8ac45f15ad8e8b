package app.notes

import androidx.room.util.performBlocking
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadNoteCount(
    database: DataBase,
    callback: (Any?) -> Unit
) {
    val writer = database.notesDao()
    // Read-only query; its result must be a Number or the cast throws, and toInt drops any larger
    // range.
    val count = (performBlocking(
        writer.database,
        true, false,
        NoteQueryFunction(26)
    ) as Number).toInt()

    // The count reaches the callback on the main thread, after it has been read.
    withContext(Dispatchers.Main) {
        callback(count)
    }
}
