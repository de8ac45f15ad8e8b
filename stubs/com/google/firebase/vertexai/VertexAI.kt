// Stand-in for Vertex AI in Firebase (com.google.firebase.vertexai: Firebase.vertexAI, VertexAI, GenerativeModel,
// Chat, GenerateContentResponse). No model is reached: every request fails with "AI service unavailable", unless a
// reply was queued with GenerativeModel.queueReply (the stand-in's own call, for tests).
package com.google.firebase.vertexai

import com.google.firebase.Firebase
import com.google.firebase.vertexai.type.GenerationConfig

val Firebase.vertexAI: VertexAI get() = VertexAI

object VertexAI {
    fun generativeModel(modelName: String, generationConfig: GenerationConfig? = null): GenerativeModel =
        GenerativeModel(modelName, generationConfig)
}

class GenerateContentResponse(val text: String?)

class GenerativeModel(val modelName: String, val generationConfig: GenerationConfig?) {
    suspend fun generateContent(prompt: String): GenerateContentResponse =
        GenerateContentResponse(replies.removeFirstOrNull() ?: throw IllegalStateException("AI service unavailable"))

    /** A chat seeded with [history] (the stand-in keeps no history: each message is answered on its own). */
    fun startChat(history: List<Any?> = emptyList()): Chat = Chat(this)

    companion object {
        private val replies = ArrayDeque<String>()

        /** The next request answers [text] instead of failing. */
        fun queueReply(text: String) = replies.addLast(text)
    }
}

class Chat(val model: GenerativeModel) {
    suspend fun sendMessage(prompt: String): GenerateContentResponse = model.generateContent(prompt)
}
