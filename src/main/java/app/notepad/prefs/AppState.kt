package app.notepad.prefs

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
    var callback: ((Any?, Any?) -> Any?)? = null
}
