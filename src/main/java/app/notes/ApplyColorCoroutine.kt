/*
 * Sends the prompt as a chat message through the holder's Gemini helper, routing success to an
 * ItemClickCallback built with flag 1 and failure straight to onError.
 */
package app.notes

import ai.gemini.GeminiHelper
import android.content.Context
import app.calendar.handlers.LottieResponseHandler

class ApplyColorCoroutine(
    private val holder: ViewModelHolder,
    private val prompt: String,
    private val onResult: LottieResponseHandler,
    private val id: Int,
    private val context: Context,
    private val onError: LottieResponseHandler
) {

    suspend fun run() {
        // The cast throws if the holder's value is null or not a GeminiHelper.
        val model = holder.geminiHelper.value as GeminiHelper

        model.sendChatMessage(
            prompt = prompt,
            onSuccess = ItemClickCallback(id, context, onResult, 1),
            onError = onError
        )
    }
}
