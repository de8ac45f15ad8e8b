package app.notes

import app.coroutines.CoroutineHelper
import app.data.IdListExecutor
import app.preload3.DateUtils
import com.my.notepad.database.DataBase

fun softDeleteNotes(
    database: DataBase,
    ids: ArrayList<Any>
) {
    val writer = database.modelWriter()
    val builder = StringBuilder()
    // This sets the isDelete flag only, so the rows stay in NotesTable, unlike deleteNotes.
    builder.append("Update  NotesTable Set isDelete = 1 Where ID in (")
    // The placeholder count follows ids.size, so each id binds to exactly one parameter.
    DateUtils.appendPlaceholders(ids.size, builder)
    val sql = builder.append(")").toString()
    CoroutineHelper.runOnDatabase(
        database = writer.database,
        readOnly = false,
        action = IdListExecutor(4, sql, ids)
    )
}
