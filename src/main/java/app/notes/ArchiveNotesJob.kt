/*
 * Flags every note whose ID is listed as archived in one UPDATE, run blocking on the calling
 * thread.
 */
package app.notes

import androidx.room.util.performBlocking
import app.data.IdListExecutor
import androidx.room.util.appendPlaceholders
import com.my.notepad.database.DataBase

fun archiveNotes(
    database: DataBase,
    ids: ArrayList<Int>
) {
    val writer = database.notesDao()
    val builder = StringBuilder()
    builder.append("Update  NotesTable Set isArchive = 1 Where ID in (")
    // One placeholder per ID, so three IDs give "in (?,?,?)".
    appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    performBlocking(
        writer.database,
        false, true,
        IdListExecutor(3, sql, ids)
    )
}
