package app.notes

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.DatabaseFactory
import entity.NoteItem
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each callback passed to these methods runs on the IO dispatcher, not the main thread, so callers
 * must switch threads before touching views.
 */
class NoteActions : ViewModel() {
    /**
     * Store is built on the first read of value; the default lazy mode synchronizes that first
     * build across threads.
     */
    val lazyStore = lazy { Store() }

    fun saveNoteAndRun(note: NoteItem, db: DataBase, backTo: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            db.notesDao().insert(note)
            backTo()
        }
    }

    fun updateNote(note: NoteItem, db: DataBase, backTo: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            db.notesDao().update(note)
            backTo()
        }
    }

    fun deleteNote(folderId: Int, db: DataBase, backTo: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val deletedCount = db.foldersDao().delete(folderId)
            // backTo receives the count returned by the delete.
            backTo(deletedCount)
        }
    }

    fun fetchNote(folderId: Int, db: DataBase, backTo: (NoteItem?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val loadedNote = db.notesDao().getNote(folderId)
            backTo(loadedNote)
        }
    }

    // Duplicates (copies) a note and saves a new copy to the local database
    fun duplicateNote(context: Context, notesTable: NoteItem) {
        // Create a new note item with the data from the original
        val note = NoteItem().apply {
            title = notesTable.title
            content = notesTable.content
            // The copy gets the current time rather than the original's timestamp.
            time = System.currentTimeMillis()
            color = notesTable.color
            noteType = notesTable.noteType
            // Locale.ENGLISH keeps month names and the AM/PM marker in English whatever the device
            // locale.
            date = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH).format(Date())
        }
        // Initialize the database singleton if needed
        if (DataBase.instance == null) {
            // Created on first use and reused by every later call.
            DataBase.instance = DatabaseFactory.create(
                context,
                DataBase::class.java,
                "NotePad Db",
            ) as DataBase
        }

        // Run the save operation, then the callback
        saveNoteAndRun(note, DataBase.instance as DataBase) {
            // Invoked from the IO coroutine after the insert returns.
            ShowMessageAction(context, "Note duplicated successfully!")
        }
    }

}
