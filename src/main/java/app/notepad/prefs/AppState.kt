package app.notepad.prefs

import android.content.Context
import com.my.notepad.database.DataBase

/**
 * Process-wide callbacks the screens hand each other.
 */
object AppState {
    /** Back on the main screen's tabs: rating dialog or double back to exit (MainBackAction). */
    @JvmStatic
    var bottomBarCallback: (() -> Unit)? = null

    /** Reloads the notes list; set by NotesFragment while its view exists. */
    var refreshCallback: (() -> Unit)? = null
    var resumeCallback: ((Any?, Any?) -> Unit)? = null
    var backPressCallback: (() -> Unit)? = null
    /** Receives the PIN result for the open note editor. */
    var addNoteCallback: ((Any?) -> Unit)? = null
    var pendingPinAction: (() -> Any?)? = null

    /** PinScreen "remove_pin_for_note": the editor that asked gets false once the PIN matched. */
    @JvmStatic
    var pinCheckResult: ((Boolean) -> Unit)? = null

    /** PinScreen once a first PIN is set: the lock the editor asked for goes ahead (LambdaTask 5/6). */
    @JvmStatic
    var pinCreatedCallback: (() -> Any?)? = null

    /** The PIN typed on the first and on the confirming PIN screen; they must match to be saved. */
    var firstPin: String = ""
    var confirmPin: String = ""
    var pinHandler: Any? = null

    fun getDb(context: Context): DataBase? = DataBase.getInstance(context)
}
