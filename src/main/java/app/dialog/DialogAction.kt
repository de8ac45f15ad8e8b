package app.dialog

/** An open dialog that other code may close. */
interface DialogAction {
    fun dismiss()
}
