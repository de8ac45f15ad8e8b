/*
 * Sets isDelete to 1 on every listed note instead of removing the row, in one UPDATE run blocking
 * on the calling thread.
 */
package app.notes

import androidx.room.util.performBlocking
import app.data.IdListExecutor
import androidx.room.util.appendPlaceholders
import com.my.notepad.database.DataBase

fun softDeleteNotes(
    database: DataBase,
    ids: ArrayList<Int>
) {
    val writer = database.notesDao()
    val builder = StringBuilder()
    builder.append("Update  NotesTable Set isDelete = 1 Where ID in (")
    // Two IDs produce "in (?,?)".
    appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    performBlocking(
        writer.database,
        false, true,
        IdListExecutor(4, sql, ids)
    )
}
