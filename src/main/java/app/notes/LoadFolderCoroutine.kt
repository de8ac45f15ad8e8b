package app.notes

import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.CheckListItem

class LoadFolderCoroutine(
    private val database: DataBase,
    private val id: Int,
    private val callback: (Any?) -> Unit
) {

    /**
     * Reads on the current dispatcher, then calls back on the main thread; the cast throws if no
     * CheckListItem is returned.
     */
    suspend fun run() {
        val checkListDao = database.checkListDao()

        val item = q3.f_2.c0(checkListDao.database, true, kotlin.collections.C_2(id, 7)) as CheckListItem

        withContext(Dispatchers.Main) {
            FileStore(callback, item).run()
        }
    }
}
