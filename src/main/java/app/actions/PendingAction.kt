package app.actions

/**
 * An action held back until the user confirms it; ObOnClickHandler kind 3 runs it after closing the confirm dialog.
 */
fun interface PendingAction {
    fun execute()
}
