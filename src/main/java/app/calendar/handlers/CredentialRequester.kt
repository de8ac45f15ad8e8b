/*
 * Asks the fragment's credential manager for a credential, passing the result to a UriOpenAction
 * of kind 2.
 */
package app.calendar.handlers

import com.my.notepad.fragments.MoreFragment

suspend fun requestCredentials(fragment: MoreFragment) {
    fragment.credManager.requestCredential(
        fragment.requireContext(),
        UriOpenAction(2, fragment)
    )
}
