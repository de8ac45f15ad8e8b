package prompts

/**
 * A category of the AI tab with the two prompts its card shows.
 */
data class PromptCategory(val name: String, val primary: PromptItem, val secondary: PromptItem)
