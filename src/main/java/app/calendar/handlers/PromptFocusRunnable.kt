/*
 * Type 0 full-scrolls the chat sheet's scroll view; any other type shows the keyboard on its input
 * field.
 */
package app.calendar.handlers

import app.notepad.prefs.AppUtils

class PromptFocusRunnable(
    val fragment: ChatInputSheet,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> fragment.binding.scrollView.fullScroll(130)
            else -> AppUtils.showKeyboardOnFocus(fragment.binding.inputField)
        }
    }
}
