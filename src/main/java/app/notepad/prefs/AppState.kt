package app.notepad.prefs

/**
 * Process-wide callbacks the screens hand each other.
 */
object AppState {
    /** Back on the main screen's tabs: rating dialog or double back to exit (MainBackAction). */
    @JvmStatic
    var bottomBarCallback: (() -> Unit)? = null
}
