/*
 * Writes one note with writeModel, as SaveNoteJob does, but with no callback.
 */
package app.notes

import com.my.notepad.database.DataBase
import entity.NoteItem

suspend fun UpdateNoteJob(database: DataBase, model: NoteItem) {
    database.notesDao().writeModel(model)
}
