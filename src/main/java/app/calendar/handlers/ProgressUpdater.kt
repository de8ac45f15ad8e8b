/*
 * Sets the loading dialog's progress bar to the given value. At exactly 100 it waits 500 ms, then
 * dismisses the dialog and sets the listener's progress to 100.
 */
package app.calendar.handlers

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.my.notepad.R
import com.my.notepad.fragments.MoreFragment
import kotlinx.coroutines.delay

suspend fun updateProgress(fragment: MoreFragment, progress: Int) {
    val progressBar = fragment.loadingDialog
        ?.findViewById<LinearProgressIndicator>(R.id.goalProgress)
    progressBar?.progress = progress
    if (progress == 100) {
        delay(500)
        fragment.loadingDialog?.dismiss()
        fragment.progressListener?.progress = 100
    }
}
