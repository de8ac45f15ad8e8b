/*
 * Runs a deferred focus step on the note screen. Mode 0 shows the search bar, hides the toolbar
 * and raises the keyboard on the search input, and any other mode focuses the note body.
 */
package app.ui.listeners

import android.view.View

import app.notepad.prefs.AppUtils

import com.my.notepad.activity.AddNotes

class SearchFocusRunnable(val notes: AddNotes, val mode: Int) : Runnable {
    override fun run() {
        when (mode){
            0 -> {
                notes.binding.apply {
                    searchBar.setVisibility(View.VISIBLE)
                    toolbarLayout.setVisibility(View.GONE)
                    AppUtils.showKeyboardOnFocus(searchInput)
                }
            }
            else -> {
                notes.binding.notes.requestFocus()
            }
        }
    }
}
