package app.calendar.handlers

import android.widget.TextView
import android.widget.Toast
import app.notepad.prefs.AppUtils
import com.my.notepad.fragments.MoreFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Used as a callback. action 0 applies the colour theme, 1 completes a sync, and any other value
 * greets the user and starts the background task.
 */
class MoreFragmentAction(
    private val fragment: MoreFragment,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            // Apply selected color theme
            0 -> fragment.applyColorTheme()
            // Update progress and last sync, show toast message
            1 -> {
                fragment.progressListener?.setProgress(100)
                fragment.context?.let { AppUtils.showToast(it, fragment.resources.getString(2132017768)) }
                fragment.updateLastSync()
            }
            // Greet the signed-in user, show the loading dialog and start the background task
            else -> {
                try {
                    // The greeting appears only when firebaseAuth.currentUser is non-null. The loading
                    // dialog and background task start either way.
                    fragment.firebaseAuth.currentUser?.let { user ->
                        fragment.showSyncState(user)
                        Toast.makeText(
                            fragment.requireContext(),
                            "Welcome " + user.displayName,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    fragment.loadingDialog?.show()
                    fragment.loadingDialog?.findViewById<TextView>(2131362182)?.text =
                        fragment.resources.getString(2132017841)
                    CoroutineScope(Dispatchers.IO).launch { fragment.downloadFromDrive() }
                } catch (e: Exception) {
                    Toast.makeText(fragment.requireContext(), e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
