/*
 * Runs one of several small deferred actions chosen by an integer kind, using two untyped
 * arguments that each branch casts to the type it needs. Kind 0 launches a coroutine on the
 * default dispatcher. Kinds 5 and 6 toggle a note's lock from the checklist or note screen. Kind 7
 * opens a text file in another app, and kind 13 shows a toast. Callers must pass first and second
 * of the types the chosen branch casts to, or a ClassCastException is thrown.
 */
package app.notes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import entity.NoteItem
import androidx.fragment.app.Fragment
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils

/**
 * Implements Function0 so it can be passed wherever a no-argument lambda is expected, with kind,
 * first and second fixed at construction.
 */
class LambdaTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Switch-mode lambda implementations.
     */
    override fun invoke(): Any? {
        // Kinds with no branch here do nothing and still return Unit.
        when (kind) {
            0 -> {
                // Not awaited: invoke returns without waiting for the coroutine, and the scope is
                // not kept, so nothing here can cancel it.
                CoroutineScope(Dispatchers.Default).launch(
                    block = SortEntriesCoroutine(this.first as DataBase, this.second as NoteItem, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            5 -> {
                val dialog = this.first as AddCheckList
                // With an empty stored pin the note is left unchanged, but the pending action is
                // still cleared below.
                if (AppUtils.getPreference(dialog, "pin").toString().length > 0) {
                    val checked = dialog.note.isLock
                    val activity = this.second as Activity
                    // A locked note is not unlocked here; PinScreen is started with the
                    // remove_pin_for_note purpose instead. An unlocked note is locked at once and
                    // a toast is shown.
                    if (checked) {
                        dialog.startActivity(
                            Intent(activity, PinScreen::class.java).putExtra("for", "remove_pin_for_note")
                        )
                    } else {
                        dialog.note.isLock = true
                        Toast.makeText(activity, dialog.getResources().getString(R.string.set_pin_toast), Toast.LENGTH_SHORT).show()
                    }
                }
                // Cleared on every path through this branch, whether or not a pin exists.
                AppState.pendingPinAction = null
            }
            6 -> {
                val dialog = this.first as AddNotes
                // Same steps as kind 5, applied to the AddNotes screen.
                if (AppUtils.getPreference(dialog, "pin").toString().length > 0) {
                    val checked = dialog.note.isLock
                    val activity = this.second as Activity
                    if (checked) {
                        dialog.startActivity(
                            Intent(activity, PinScreen::class.java).putExtra("for", "remove_pin_for_note")
                        )
                    } else {
                        dialog.note.isLock = true
                        Toast.makeText(activity, dialog.getResources().getString(R.string.set_pin_toast), Toast.LENGTH_SHORT).show()
                    }
                }
                AppState.pendingPinAction = null
            }
            7 -> {
                val contextActivity: Context = this.first as AddNotes
                // Here second is a file path, and the variable named intent holds a File.
                val intent = File(this.second as String)
                // A missing file does nothing. Any exception, such as having no app for
                // text/plain, is reported to the user in a toast.
                try {
                    if (intent.exists()) {
                        // The authority is the package name plus .provider, so a package x.y gives
                        // x.y.provider. If no matching provider is declared, getUriForFile throws
                        // and the catch shows the error.
                        val uriForFile = FileProvider.getUriForFile(
                            contextActivity, "${contextActivity.packageName}.provider", intent
                        )
                        val actionView = Intent("android.intent.action.VIEW")
                        actionView.setDataAndType(uriForFile, "text/plain")
                        // Lets the viewing app read the content URI.
                        actionView.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        contextActivity.startActivity(actionView)
                    }
                } catch (e: Exception) {
                    // Falls back to toString when the exception has no localized message.
                    Toast.makeText(contextActivity, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            13 -> {
                // For this kind, first is the Context for the toast and second is the Fragment
                // that supplies the string.
                val dialog = this.second as Fragment
                AppUtils.showToast(
                    this.first as Context, dialog.getString(R.string.err_ai_limit_reached)
                )
            }
        }
        return Unit
    }
}
