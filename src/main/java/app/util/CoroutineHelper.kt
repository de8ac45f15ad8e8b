package app.util

import ai.vertex.Content
import ai.vertex.ContentBuilder

/** Builds the chat's messages: a [Content] of [role] whose parts the builder function adds (NotesQueryFunction 6/7). */
object CoroutineHelper {
    fun buildContent(role: String, init: (ContentBuilder) -> Any?): Content {
        val builder = ContentBuilder()
        builder.parts = ArrayList()
        init(builder)
        return Content(role, builder.parts)
    }
}
