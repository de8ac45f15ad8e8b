package app.notes

import com.my.notepad.database.DataBase
import entity.NoteItem

class LoadNoteByIdCoroutine(
    private val ref: kotlin.jvm.internal.H_2,
    private val database: DataBase,
    private val id: Int
) {

    /**
     * The result goes into the shared reference rather than being returned, so the caller reads it
     * after joining.
     */
    suspend fun run() {
        val noteDao = database.noteDao()

        ref.a = q3.f_2.c0(noteDao.database, true, kotlin.collections.C_2(id, 1)) as NoteItem
    }
}
