/*
 * Inserts one note by running a NoteDaoAction through Room, writable and in a transaction,
 * blocking the calling thread.
 */
package app.notes

import androidx.room.util.performBlocking
import app.data.NoteDaoAction
import entity.NoteItem
import com.my.notepad.database.DataBase

fun insertNote(database: DataBase, model: NoteItem) {
    val writer = database.notesDao()
    val action = NoteDaoAction(writer, model, 2)
    performBlocking(writer.database, false, true, action)
}
