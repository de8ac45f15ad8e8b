/*
 * One callback class whose kind picks a sync handler on the fragment. Kind 0 stores a notes
 * LiveData. During a sync it observes that LiveData through a CallbackObserver that calls a kind 3
 * instance, so emitted notes reach the upload path. Kind 1 passes a NotesHolder's notesTable to
 * restoreNotes with a UriOpenAction of kind 1 as the completion action. Kinds 2 and 4 show upload
 * and download progress. Kind 3 writes the notes as JSON to a private file and then calls
 * uploadToDrive. Any kind outside 0 to 3 falls through to download progress.
 */
package app.calendar.handlers

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.onboarding2.CallbackObserver
import com.google.gson.Gson
import com.my.notepad.R
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.MoreFragment
import com.my.notepad.model.NotesHolder
import entity.NoteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class MoreCallback(
    private val kind: Int,
    private val fragment: MoreFragment
) : (Any?) -> Unit {
    /**
     * Same as the primary constructor with the arguments in the other order.
     */
    constructor(fragment: MoreFragment, kind: Int) : this(kind, fragment)


    // kind selects which of the fragment's callbacks this instance performs
    override fun invoke(p1: Any?) {
        // Each branch casts p1 with no check, so a payload of the wrong type throws
        // ClassCastException. The List cast only checks that p1 is a List.
        when (kind) {
            0 -> handleObserverInit(p1 as LiveData<*>)
            1 -> handleLocalNotesLoaded(p1 as NotesHolder)
            2 -> handleUploadProgress(p1 as Int)
            3 -> handleReadyToUpload(p1 as List<NoteItem>)
            else -> handleDownloadProgress(p1 as Int)
        }
    }

    private fun handleObserverInit(liveDataNotes: LiveData<*>) {
        fragment.observer = liveDataNotes
        // viewLifecycleOwner needs a view, so observation only starts while a sync is flagged and
        // the view exists.
        if (fragment.isSyncing && fragment.view != null) {
            val onSyncComplete = MoreCallback(3, fragment)
            liveDataNotes.observe(
                fragment.viewLifecycleOwner,
                CallbackObserver(0, onSyncComplete)
            )
        }
    }

    private fun handleLocalNotesLoaded(notesHolder: NotesHolder) {
        // Clearing isSyncing here means a later kind 0 call stores the LiveData without observing
        // it.
        fragment.isSyncing = false

        val noteInteract = fragment.driveViewModel.value
        val backupList = notesHolder.notesTable
        val context = fragment.requireContext()
        val dataBase = DataBase.getInstance(context)
        val onSyncComplete = UriOpenAction(1, fragment)
        noteInteract.restoreNotes(backupList, dataBase, onSyncComplete)
    }

    private fun handleUploadProgress(progress: Int) {
        // isAdded guards the binding access once the fragment has left its activity.
        if (fragment.isAdded) {
            fragment.binding.uploadProgressText.text = progress.toString()
        }
    }

    private fun handleDownloadProgress(progress: Int) {
        if (fragment.isAdded) {
            fragment.binding.downloadProgressText.text = progress.toString()
        }
    }

    private fun handleReadyToUpload(notesList: List<NoteItem>) {
        val dataObj = NotesHolder(notesList)

        val userJson = Gson().toJson(dataObj) ?: ""

        fragment.loadingDialog?.show()
        fragment.loadingDialog?.findViewById<TextView>(R.id.loadingTv)?.text =
            fragment.resources.getString(R.string.prepare_sync_backup)

        val gfgThread = CoroutineScope(Dispatchers.Default)
        gfgThread.launch {
            // Progress goes to 10 before the file is reset and to 15 just before the write.
            fragment.progressListener?.onProgress(10)
            val sreFile = File(fragment.requireContext().filesDir, "jsonFile.txt")
            // Any earlier JSON file is removed and recreated, so each upload starts from a fresh
            // file.
            if (sreFile.exists()) {
                Log.d("TAG__", "writeJsonToFile: File already exists delete")
                sreFile.delete()
            }
            Log.d("TAG__", "writeJsonToFile: Now creating a new file")
            File(fragment.requireContext().filesDir, "jsonFile.txt").createNewFile()
            try {
                fragment.progressListener?.onProgress(15)
                // MODE_PRIVATE keeps the file in app-private storage and truncates it on open.
                val fos = fragment.requireContext().openFileOutput("jsonFile.txt", Context.MODE_PRIVATE)
                fos.use { it.write(userJson.toByteArray()) }
                Log.d("TAG__", "writeJsonToFile: File created")
                Log.d("TAG__", "writeJsonToFile: Upload this file to server")
                // uploadToDrive runs on this background coroutine, and only after the JSON bytes
                // are written and the stream is closed.
                fragment.uploadToDrive()
            } catch (e: Exception) {
                // A failure in the write or in uploadToDrive dismisses the loading dialog on the
                // UI thread through DialogDismisser kind 4.
                fragment.activity?.runOnUiThread(DialogDismisser(4, fragment))
            }
        }
    }
}
