/*
 * Passes the note ids to the DAO's restoreNotes, with no callback.
 */
package app.notes

import com.my.notepad.database.DataBase

suspend fun RestoreNotesJob(db: DataBase, ids: ArrayList<Int>) {
    db.notesDao().restoreNotes(ids)
}
