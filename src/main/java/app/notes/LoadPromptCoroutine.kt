/*
 * Asks the holder's Gemini helper to generate content for the prompt, passing an ItemClickCallback
 * built with flag 0, where ApplyColorCoroutine passes 1.
 */
package app.notes

import ai.gemini.GeminiHelper
import android.content.Context

class LoadPromptCoroutine(
    private val holder: ViewModelHolder,
    private val prompt: String,
    private val onResult: (String) -> Unit,
    private val id: Int,
    private val context: Context,
    private val onError: (Any?) -> Unit
) {

    suspend fun run() {
        // The cast throws if the holder's value is null or another type.
        val model = holder.geminiHelper.value as GeminiHelper

        model.generateContent(
            prompt = prompt,
            onSuccess = ItemClickCallback(id, context, onError, 0),
            onError = onResult
        )
    }
}
