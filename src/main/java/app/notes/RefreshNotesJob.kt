/*
 * Updates the stored notes from the list, then calls back on the main thread.
 */
package app.notes

import android.util.Log
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.NoteItem

suspend fun RefreshNotesJob(database: DataBase, modelList: ArrayList<NoteItem>, callback: () -> Unit) {

    // Deleting this log call would also drop the update.
    Log.d("updateNotesList", "updateNotesList: " + database.notesDao().updateNotesList(modelList))

    withContext(Dispatchers.Main) {
        callback()
    }
}
