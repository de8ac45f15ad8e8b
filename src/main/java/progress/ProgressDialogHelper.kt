package progress

import androidx.lifecycle.lifecycleScope
import app.calendar.handlers.updateProgress
import com.my.notepad.fragments.MoreFragment
import kotlinx.coroutines.launch

/**
 * Drives the More screen's loading dialog bar from any thread: each step is drawn on the main
 * thread, and 100 closes the dialog. progress holds the last step that closed it.
 */
class ProgressDialogHelper(private val fragment: MoreFragment) {
    @JvmField var progress = 0

    fun setProgress(step: Int) {
        fragment.lifecycleScope.launch { updateProgress(fragment, step) }
    }

    fun onProgress(step: Int) = setProgress(step)

    fun dismiss() {
        fragment.loadingDialog?.dismiss()
    }
}
