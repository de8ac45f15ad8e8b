package app.notes

import com.my.notepad.database.DataBase
import app.data.ModelWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.NoteItem

class NoteModelUpdateCoroutine(
    private val database: DataBase,
    private val note: NoteItem,
    private val onDone: () -> Unit
) {

    /**
     * The write runs on the caller's dispatcher; only onDone is moved to the main thread.
     */
    suspend fun run() {
        val noteDao = database.noteDao()

        q3.f_2.c0(noteDao.database, false, ModelWriter(noteDao, note, 0))

        withContext(Dispatchers.Main) {
            FileStoreAction(onDone).run()
        }
    }
}
