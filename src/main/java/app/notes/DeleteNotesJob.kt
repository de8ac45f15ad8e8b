package app.notes

import app.coroutines.CoroutineHelper
import app.data.IdListExecutor
import app.preload3.DateUtils
import com.my.notepad.database.DataBase

fun deleteNotes(
    database: DataBase,
    ids: ArrayList<Any>
) {
    val writer = database.modelWriter()
    val builder = StringBuilder()
    // This removes the rows outright, whereas softDeleteNotes and archiveNotes only set flags.
    builder.append("Delete From NotesTable  Where ID in (")
    // One placeholder per id keeps the bound values and the markers equal in number.
    DateUtils.appendPlaceholders(ids.size, builder)
    val sql = builder.append(")").toString()
    CoroutineHelper.runOnDatabase(
        database = writer.database,
        readOnly = false,
        action = IdListExecutor(2, sql, ids)
    )
}
