/*
 * Runnable, meant for the UI thread, whose kind picks what happens to the fragment's loading
 * dialog. Kinds 0 and 5 also call updateLastSync. Kind 5 shows a done toast and does not dismiss
 * the dialog. Every other kind, including unlisted values, only dismisses it.
 */
package app.calendar.handlers

import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.fragments.MoreFragment

class DialogDismisser(
    private val kind: Int,
    private val fragment: MoreFragment
) : Runnable {

    // kind selects which of the fragment's UI-thread actions this instance performs
    override fun run() {
        when (kind) {
            0 -> {
                // The safe call makes dismissal a no-op when no dialog has been created.
                fragment.loadingDialog?.dismiss()
                fragment.updateLastSync()
            }
            1 -> fragment.loadingDialog?.dismiss()
            2 -> fragment.loadingDialog?.dismiss()
            3 -> fragment.loadingDialog?.dismiss()
            4 -> fragment.loadingDialog?.dismiss()
            5 -> {
                // The toast is skipped when the fragment has no context, but updateLastSync below
                // still runs.
                fragment.context?.let {
                    AppUtils.showToast(
                        it,
                        fragment.resources.getString(R.string.done)
                    )
                }
                fragment.updateLastSync()
            }
            6 -> fragment.loadingDialog?.dismiss()
            7 -> fragment.loadingDialog?.dismiss()
            8 -> fragment.loadingDialog?.dismiss()
            else -> fragment.loadingDialog?.dismiss()
        }
    }
}
