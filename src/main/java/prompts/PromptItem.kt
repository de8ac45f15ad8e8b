package prompts

import java.io.Serializable

/**
 * One AI prompt template: its icon, title and description, and the prompt text the user's words
 * are appended to.
 */
data class PromptItem(val icon: Int, val title: String, val description: String, val prompt: String) : Serializable {
    // The names ObOnClickHandler's prompt kinds read the prompt text under.
    val promptText get() = prompt
    val content get() = prompt
}
