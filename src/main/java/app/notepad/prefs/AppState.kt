package app.notepad.prefs

/**
 * Process-wide callbacks the screens hand each other.
 */
object AppState {
    /** Back on the main screen's tabs: rating dialog or double back to exit (MainBackAction). */
    @JvmStatic
    var bottomBarCallback: (() -> Unit)? = null

    /** PinScreen "remove_pin_for_note": the editor that asked gets false once the PIN matched. */
    @JvmStatic
    var pinCheckResult: ((Boolean) -> Unit)? = null

    /** PinScreen once a first PIN is set: the lock the editor asked for goes ahead (LambdaTask 5/6). */
    @JvmStatic
    var pinCreatedCallback: (() -> Any?)? = null
}
