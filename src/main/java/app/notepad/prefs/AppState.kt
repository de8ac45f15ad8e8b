package app.notepad.prefs

/**
 * App-wide callbacks between screens. PinScreen reports a lock removed for a note through
 * pinCheckResult (false), to the editor that set it.
 */
object AppState {
    @JvmField
    var pinCheckResult: ((Boolean) -> Unit)? = null
}
