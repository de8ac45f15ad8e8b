// Kind 3 of ConfigurableTextWatcher moved here unchanged, out of the build until the AI chat sheet compiles: it waits for
// ChatInputSheet (the other notes-tab version's sheet: its BaseSheetFragment base, ChatBinding, chat content builders and
// option listeners). When it compiles, ConfigurableTextWatcher.onTextChanged hands kind 3 here.
package app.colorpicker

import app.calendar.handlers.ChatInputSheet
import app.notepad.prefs.AppUtils
import chat.ChatBinding

internal fun ConfigurableTextWatcher.onPendingTextChanged() {
        when (kind) {
            3 -> {
                val input: String? = (owner as ChatInputSheet).binding.input.text.toString()
                // Sending also needs AppUtils.canUseFreeApi, so when that check fails the button
                // stays dimmed even with text present.
                if (input!!.isNotEmpty() && AppUtils.canUseFreeApi(owner.context)) {
                    (target as ChatBinding).sendButton.alpha = 1f
                    (target as ChatBinding).sendButton.isEnabled = true
                } else {
                    (target as ChatBinding).sendButton.alpha = 0.2f
                    (target as ChatBinding).sendButton.isEnabled = false
                }
            }
        }
}
