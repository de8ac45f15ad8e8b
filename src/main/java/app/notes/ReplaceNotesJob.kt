/*
 * Hands the list to replaceAllNotes on the caller's dispatcher, with no callback.
 */
package app.notes

import com.my.notepad.database.DataBase
import entity.NoteItem

suspend fun ReplaceNotesJob(db: DataBase, modelList: List<NoteItem>) {
    db.notesDao().replaceAllNotes(modelList)
}
