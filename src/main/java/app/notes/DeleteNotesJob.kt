/*
 * Deletes every note row whose ID is listed, in one statement run blocking on the calling thread.
 */
package app.notes

import androidx.room.util.performBlocking
import app.data.IdListExecutor
import androidx.room.util.appendPlaceholders
import com.my.notepad.database.DataBase

fun deleteNotes(
    database: DataBase,
    ids: ArrayList<Int>
) {
    val writer = database.notesDao()
    val builder = StringBuilder()
    builder.append("Delete From NotesTable  Where ID in (")
    appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    // Writable and in a transaction, so the listed rows go together.
    performBlocking(
        writer.database,
        false, true,
        IdListExecutor(2, sql, ids)
    )
}
