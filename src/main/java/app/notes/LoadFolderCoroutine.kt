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
     * Reads on the current dispatcher, then calls back on the main thread with the note's reminder,
     * or null when it has none.
     */
    suspend fun run() {
        val checkListDao = database.reminderDao()

        val item = checkListDao.checkCheckList(id)

        withContext(Dispatchers.Main) {
            callback(item)
        }
    }
}
