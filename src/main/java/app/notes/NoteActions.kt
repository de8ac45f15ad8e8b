package app.notes

import ai.gemini.GeminiHelper
import app.calendar.handlers.LottieResponseHandler
import android.content.Context
import app.notepad.prefs.AppUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import entity.NoteItem
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The database work runs on the IO dispatcher; each callback passed to these methods runs on the
 * main thread afterwards, so it may touch views.
 */
class NoteActions : ViewModel(), ViewModelHolder {
    /**
     * Store is built on the first read of value; the default lazy mode synchronizes that first
     * build across threads.
     */
    val lazyStore = lazy { Store() }

    override val geminiHelper: Lazy<Any?> = lazy { GeminiHelper() }

    /**
     * Asks the AI for [prompt]: the answer goes to onSuccess (after one free question is used up),
     * an error message to onError, both on the main thread.
     */
    fun loadPrompt(prompt: String, onSuccess: (Any?) -> Unit, onError: (String) -> Unit, context: Context) {
        val freeApiLimit = AppUtils.getPreference(context, "free_api_limit") as Int
        viewModelScope.launch(Dispatchers.Main) {
            LoadPromptCoroutine(this@NoteActions, prompt, onError, freeApiLimit, context, onSuccess).run()
        }
    }

    /**
     * Sends [prompt] to the AI chat: the reply goes to onResult (after one free question is used up), an error message
     * to onError, both on the main thread.
     */
    fun sendMessage(prompt: String, onResult: LottieResponseHandler, onError: LottieResponseHandler, context: Context) {
        val freeApiLimit = AppUtils.getPreference(context, "free_api_limit") as Int
        viewModelScope.launch(Dispatchers.Main) {
            ApplyColorCoroutine(this@NoteActions, prompt, onResult, freeApiLimit, context, onError).run()
        }
    }

    /** Starts a new AI chat seeded with [history]; later messages continue it. */
    fun setPromptHistory(history: List<Any?>) {
        viewModelScope.launch(Dispatchers.Main) { SetPromptHistoryCoroutine(this@NoteActions, history).run() }
    }

    /** Saves a new note (the chat sheet's "save as note"), then runs backTo on the main thread. */
    fun insert(note: NoteItem, db: DataBase, backTo: () -> Any?) = saveNoteAndRun(note, db, backTo)

    fun saveNoteAndRun(note: NoteItem, db: DataBase, backTo: () -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            db.notesDao().insert(note)
            withContext(Dispatchers.Main) { backTo() }
        }
    }

    fun updateNote(note: NoteItem, db: DataBase, backTo: () -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            db.notesDao().writeModel(note)
            withContext(Dispatchers.Main) { backTo() }
        }
    }

    fun deleteNote(folderId: Int, db: DataBase, backTo: (Int) -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            val deletedCount = db.notesDao().delete(folderId)
            // backTo receives the count returned by the delete.
            withContext(Dispatchers.Main) { backTo(deletedCount) }
        }
    }

    fun fetchNote(folderId: Int, db: DataBase, backTo: (NoteItem?) -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            val loadedNote = db.notesDao().getNote(folderId)
            withContext(Dispatchers.Main) { backTo(loadedNote) }
        }
    }

    /** Loads the stored text of note [id] and hands it to backTo on the main thread. */
    fun loadAndDispatchNote(id: Int, db: DataBase, backTo: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { LoadAndDispatchNoteCoroutine(this, db, id, backTo).run() }
    }

    /** Restores a backup: inserts or replaces every note, then runs backTo on the main thread. */
    fun restoreNotes(notes: List<NoteItem>, db: DataBase, backTo: () -> Any?) {
        viewModelScope.launch(Dispatchers.IO) { SyncNotesJob(this, db, notes) { backTo() } }
    }

    /** Loads the reminder of note [id] (null when it has none) for the editor's reminder line. */
    fun loadExtraInfo(id: Int, db: DataBase, backTo: (Any?) -> Any?) {
        viewModelScope.launch(Dispatchers.IO) { LoadFolderCoroutine(db, id) { backTo(it) }.run() }
    }

    // Duplicates (copies) a note and saves a new copy to the local database
    fun duplicateNote(context: Context, notesTable: NoteItem) {
        // Create a new note item with the data from the original
        val note = NoteItem().apply {
            heading = notesTable.heading
            notes = notesTable.notes
            // The copy gets the current time rather than the original's timestamp.
            dateMiles = System.currentTimeMillis()
            noteColor = notesTable.noteColor
            isCheckList = notesTable.isCheckList
            // Locale.ENGLISH keeps month names and the AM/PM marker in English whatever the device
            // locale.
            date = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH).format(Date())
        }
        // Run the save operation, then the callback
        saveNoteAndRun(note, DataBase.getInstance(context)) {
            // Invoked on the main thread after the insert returns.
            showMessageAction(context)()
        }
    }

}
