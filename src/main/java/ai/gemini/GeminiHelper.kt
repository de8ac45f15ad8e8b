/*
 * Sends text prompts to a Firebase Vertex AI generative model configured with temperature 0,
 * either as one-off requests or through an optional chat session. Reply text goes to onSuccess and
 * exception messages go to onError. Both calls are suspend functions and catch any Exception.
 * chatSession starts null and nothing here assigns it, so chat messages go nowhere until a caller
 * sets a session.
 */
package ai.gemini

import app.notes.ItemClickCallback as ApiLimitGate
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.vertexai.Chat
import com.google.firebase.vertexai.GenerativeModel
import com.google.firebase.vertexai.type.generationConfig
import com.google.firebase.vertexai.vertexAI

class GeminiHelper {

    @JvmField
    val model: GenerativeModel
    @JvmField
    var chatSession: Chat? = null

    init {
        val configuration = generationConfig {
            // Zero temperature asks the model for its most likely output, so the same prompt tends
            // to give the same answer.
            temperature = 0f
        }
        model = Firebase.vertexAI.generativeModel(
            modelName = "gemini-1.5-flash",
            generationConfig = configuration
        )
    }

    suspend fun generateContent(
        prompt: String,
        onSuccess: ApiLimitGate,
        onError: (String) -> Unit
    ) {
        try {
            Log.d("generativeModel", "prompt: $prompt")
            val response = model.generateContent(prompt)

            val text = response.text

            // A response with null text calls neither onSuccess nor onError, so a caller waiting
            // on one of them gets nothing back.
            text?.let {
                onSuccess.invoke(it)
                Log.d("generativeModel", "response: $text")
            }
        } catch (e: Exception) {
            // An exception whose message is null is only logged, and onError is never called for
            // it.
            e.message?.let { onError.invoke(it) }
            Log.d("generativeModel", "response Exception: $e")
        }
    }

    suspend fun sendChatMessage(
        prompt: String,
        onSuccess: ApiLimitGate,
        onError: (String) -> Unit
    ) {
        try {
            Log.d("generativeModel", "sendMessage: $prompt")
            // With chatSession still null, the safe calls leave response and text null, so neither
            // callback fires and no exception is thrown.
            val response = chatSession?.sendMessage(prompt)
            val text = response?.text

            text?.let {
                onSuccess.invoke(it)
                Log.d("generativeModel", "sendMessage: $it")
            }
        } catch (e: Exception) {
            e.message?.let { onError.invoke(it) }
            Log.d("generativeModel", "sendMessage Exception: $e")
        }
    }

}
