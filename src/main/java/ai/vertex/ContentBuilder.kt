package ai.vertex

class ContentBuilder {
  lateinit var text: String
  /**
   * Both properties are lateinit, so addText throws until parts has been assigned.
   */
  lateinit var parts: ArrayList<Part>
  /** Adds a [TextPart] with the given text to [parts]. */
  fun addText(text: String) {
    val data = TextPart(text)
    parts.add(data)
  }
}
