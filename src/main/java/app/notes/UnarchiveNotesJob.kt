/*
 * Passes the note ids to the DAO's unarchiveNotes, with no callback.
 */
package app.notes

import com.my.notepad.database.DataBase

suspend fun UnarchiveNotesJob(db: DataBase, ids: ArrayList<Int>) {
    db.notesDao().unarchiveNotes(ids)
}
