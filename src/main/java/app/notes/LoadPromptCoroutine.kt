package app.notes

import ai.gemini.GeminiHelper
import android.content.Context
import app.ui.listeners.AddNotesActionHandler
import app.ui.listeners.AddNotesResultHandler

class LoadPromptCoroutine(
    private val holder: ViewModelHolder,
    private val prompt: String,
    private val onResult: AddNotesResultHandler,
    private val id: Int,
    private val context: Context,
    private val onError: AddNotesActionHandler
) {

    /**
     * This only starts the request; results and errors arrive later through the callbacks, and
     * errors carry this id.
     */
    suspend fun run() {
        // The cast throws if the holder's value is not a GeminiHelper.
        val model = holder.geminiHelper.value as GeminiHelper

        model.generateContent(
            prompt = prompt,
            onError = ItemClickCallback(id, context, onError, 0),
            onSuccess = onResult
        )
    }
}
