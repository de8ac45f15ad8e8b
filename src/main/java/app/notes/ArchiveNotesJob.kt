package app.notes

import app.coroutines.CoroutineHelper
import app.data.IdListExecutor
import app.preload3.DateUtils
import com.my.notepad.database.DataBase

fun archiveNotes(
    database: DataBase,
    ids: ArrayList<Any>
) {
    val writer = database.modelWriter()
    val builder = StringBuilder()
    builder.append("Update  NotesTable Set isArchive = 1 Where ID in (")
    // One placeholder per id, so each id is bound as a parameter instead of being written into the
    // SQL text.
    DateUtils.appendPlaceholders(ids.size, builder)
    val sql = builder.append(")").toString()
    CoroutineHelper.runOnDatabase(
        database = writer.database,
        readOnly = false,
        action = IdListExecutor(3, sql, ids)
    )
}
