package app.notes

/**
 * A view model that keeps the AI helper (a GeminiHelper built on first use) for the AI jobs
 * (LoadPromptCoroutine and the chat's coroutines).
 */
interface ViewModelHolder {
    val geminiHelper: Lazy<Any?>
}
