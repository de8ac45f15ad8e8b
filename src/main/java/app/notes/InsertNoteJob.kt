package app.notes

import app.coroutines.CoroutineHelper
import app.data.NoteDaoAction
import entity.NoteItem
import com.my.notepad.database.DataBase

/**
 * The false argument marks this as a write, like readOnly = false in the other jobs.
 */
fun insertNote(database: DataBase, model: NoteItem) {
    val writer = database.modelWriter()
    val action = NoteDaoAction(writer, model, 2)
    CoroutineHelper.runOnDatabase(writer.database, false, action)
}
