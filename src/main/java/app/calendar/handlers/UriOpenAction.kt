package app.calendar.handlers

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.my.notepad.R
import com.my.notepad.fragments.MoreFragment

/**
 * The More screen's Drive and sign-in results, on the main thread. kind 1: a restored backup is in
 * the database (the sync is done); kind 2: the sign-in result, a Firebase user (greet and sync) or
 * the failure (say so).
 */
class UriOpenAction(private val kind: Int, private val fragment: MoreFragment) : () -> Any?, (Any?) -> Any? {

    override fun invoke(): Any? = MoreFragmentAction(fragment, 1).invoke()

    override fun invoke(result: Any?) {
        if (result is FirebaseUser) {
            MoreFragmentAction(fragment, 2).invoke()
        } else if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.sign_in_failed), Toast.LENGTH_LONG).show()
        }
    }
}
