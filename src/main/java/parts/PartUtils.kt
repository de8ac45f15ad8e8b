package parts

import ai.vertex.Part
import ai.vertex.TextPart

/** Text of a chat message part: a text part's text, empty for other parts. */
object PartUtils {
    @JvmStatic
    fun getText(part: Part): String = (part as? TextPart)?.text ?: ""
}
