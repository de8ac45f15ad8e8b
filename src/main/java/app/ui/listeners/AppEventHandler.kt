package app.ui.listeners

import app.notepad.prefs.AppUtils
import com.my.notepad.fragments.AiFragment
import prompts.PromptItem

/**
 * The AI tab's list listener: kind 13 serves AiFragment's category cards, 17 the prompt explorer's list (ObOnClickHandler
 * kind 8). target is the screen it was built with.
 */
class AppEventHandler(@JvmField val target: Any?, @JvmField val kind: Int) {
    val fragment: Any? get() = target

    /** A prompt card tapped on the AI tab: its text goes into the prompt input, ready to be completed. */
    fun setPrompt(prompt: PromptItem) {
        val input = (target as AiFragment).binding.inputText
        input.setText(prompt.prompt)
        input.setSelection(prompt.prompt.length)
        AppUtils.showKeyboardOnFocus(input)
    }
}
