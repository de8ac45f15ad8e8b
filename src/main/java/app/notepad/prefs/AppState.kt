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

    /** The favourites tab's selection counter (MultiCallback kind 3): selected count, grid or not. */
    var screenCallback: ((Any?, Any?) -> Any?)? = null
    /** The favourites tab's back: leaves selection mode, else hands back on (bottomBarCallback). */
    var actionCallback: (() -> Unit)? = null
    /** Result callback of the subscription screens; the recycle bin sets a no-op while in front. */
    @JvmField
    var callback: ((Any?, Any?) -> Any?)? = null

    /** Reloads the notes list; set by NotesFragment while its view exists. */
    var refreshCallback: (() -> Unit)? = null
    /** The first paywall's subscribe button, clicked from outside (set by SubscriptionActivity; nothing reads it). */
    var subscriptionCallback: (() -> Any?)? = null
    /** Closes the second paywall the way its continue does (set by SubscriptionSecondActivity; nothing reads it). */
    var delegate: (() -> Any?)? = null
    var resumeCallback: ((Any?, Any?) -> Unit)? = null
    var backPressCallback: (() -> Unit)? = null
    /** Receives the PIN result for the open note editor. */
    var addNoteCallback: ((Any?) -> Unit)? = null
    @JvmField
    var pendingPinAction: (() -> Any?)? = null

    /** PinScreen "remove_pin_for_note": the editor that asked gets false once the PIN matched. */
    @JvmStatic
    var pinCheckResult: ((Boolean) -> Unit)? = null

    /** The PIN typed on the first and on the confirming PIN screen; they must match to be saved. */
    var firstPin: String = ""
    var confirmPin: String = ""
    var pinHandler: Any? = null

    fun getDb(context: Context): DataBase? = DataBase.getInstance(context)
}
