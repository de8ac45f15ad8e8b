package app.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import entity.NoteItem

/**
 * Every action runs on viewModelScope with Dispatchers.IO, so pending work is cancelled when this
 * view model is cleared.
 */
class NoteActionsViewModel : ViewModel() {

    /** The list each screen last asked for, observed until the next request, its owner's end or onCleared. */
    private var notesSource: LiveData<Any?>? = null
    private var notesObserver: Observer<Any?>? = null
    private var shownNotes: List<NoteItem> = emptyList()

    /**
     * function may be null; it is handed to the job unchanged.
     */
    fun saveNote(note: NoteItem, db: DataBase, function: (() -> Unit)?) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { saveAndNotify(db, note) { function?.invoke() } }
    }

    fun pinNotes(db: DataBase, ids: List<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { archiveNotes(db, ArrayList(ids)) }
    }

    fun unpinNotes(db: DataBase, ids: List<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { softDeleteNotes(db, ArrayList(ids)) }
    }

    fun restoreNotes(db: DataBase, ids: List<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { deleteNotes(db, ArrayList(ids)) }
    }

    fun sortNotes(db: DataBase, sortBy: String, selectedColor: String, colorList: List<String>, backTo: (Any?) -> Unit) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) {
            filterNotesByColor(colorList, selectedColor, sortBy, db, backTo)
        }
    }

    fun lockNotes(db: DataBase, ids: List<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { RestoreNotesJob(db, ArrayList(ids)) }
    }

    fun copyNotes(db: DataBase, ids: List<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { UnarchiveNotesJob(db, ArrayList(ids)) }
    }

    /** Saves the edited notes, then hands them to callback on the main thread. */
    fun copyNotes(db: DataBase, notes: ArrayList<NoteItem>, callback: (ArrayList<NoteItem>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { RefreshNotesJob(db, notes) { callback(notes) } }
    }

    /** The notes tab's list, in sortNotes' order and colour filter, again after every change (while owner, the tab's view, lives). */
    fun getNotes(db: DataBase, sortBy: String, selectedColor: String, colorList: List<String>, owner: LifecycleOwner? = null, backTo: (List<NoteItem>) -> Unit) =
        sortNotes(db, sortBy, selectedColor, colorList) { observe(it, backTo, owner) }

    /** The recycle bin, newest first, again after every change. */
    fun getRecycledItems(db: DataBase, backTo: (List<NoteItem>) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) { observeNotesByOrder(db) { observe(it, backTo) } }

    fun getArchivedItems(db: DataBase, backTo: (List<NoteItem>) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) { observeArchivedNotes(db) { observe(it, backTo) } }

    /** Deletes for good the selected notes of the bin or archive list last shown. */
    fun deleteSelectedItems(db: DataBase) = restoreNotes(db, selectedIds())

    /** Takes the selected notes of the bin list last shown out of the bin. */
    fun restoreSelectedItems(db: DataBase) = lockNotes(db, selectedIds())

    fun unarchiveSelectedItems(db: DataBase) = copyNotes(db, selectedIds())

    /** The More screen's number of notes in the bin. */
    fun getNoteCount(db: DataBase, callback: (Any?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) { loadItemCount(db, callback) }

    /** The More screen's number of archived notes. */
    fun getCategoryCount(db: DataBase, callback: (Any?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) { loadNoteCount(db, callback) }

    private fun selectedIds() = shownNotes.filter { it.isSelect }.map { it.id }

    @Suppress("UNCHECKED_CAST")
    private fun observe(liveData: Any?, backTo: (List<NoteItem>) -> Unit, owner: LifecycleOwner? = null) {
        notesObserver?.let { notesSource?.removeObserver(it) }
        val observer = Observer<Any?> { shownNotes = it as List<NoteItem>; backTo(shownNotes) }
        notesSource = liveData as LiveData<Any?>
        notesObserver = observer
        if (owner == null) liveData.observeForever(observer) else liveData.observe(owner, observer)
    }

    override fun onCleared() {
        notesObserver?.let { notesSource?.removeObserver(it) }
    }
}
