/*
 * Fetches the note with the given id and stores it in the caller's shared ref.
 */
package app.notes

import com.my.notepad.database.DataBase
import entity.NoteItem

class LoadNoteByIdCoroutine(
    private val ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val database: DataBase,
    private val id: Int
) {

    suspend fun run() {
        val noteDao = database.notesDao()

        ref.element = noteDao.getNote(id)
    }
}
