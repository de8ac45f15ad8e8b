package app.notes

import ai.gemini.GeminiHelper
import android.util.Log

class SetPromptHistoryCoroutine(
    private val holder: ViewModelHolder,
    private val history: List<Any?>
) {

    /**
     * Replaces the helper's chat, so later messages build on this history instead of the previous
     * conversation.
     */
    suspend fun run() {
        val service = holder.geminiHelper.value as GeminiHelper

        // Logs only the number of history entries, not their contents.
        Log.d("generativeModel", "prompt: ${history.size}")

        // Starts a new chat on the helper's model, seeded with the given history
        service.chatSession = service.model.startChat(history.toMutableList())
    }
}
