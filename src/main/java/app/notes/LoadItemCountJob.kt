package app.notes

import androidx.room.util.performBlocking
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItemCount(database: DataBase, callback: (Any?) -> Unit) {
    val writer = database.notesDao()
    // Read-only query; a non-Number result makes the cast throw, and toInt narrows wider values.
    val count = (performBlocking(
        writer.database,
        true, false,
        NoteQueryFunction(22)
    ) as Number).toInt()

    // The count is handed to the callback on the main thread after the read finishes.
    withContext(Dispatchers.Main) {
        callback(count)
    }
}
