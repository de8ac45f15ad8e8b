package ai.vertex

/**
 * A role together with the [Part]s that make up the content.
 *
 * @property role The role of the content, may be null.
 * @property parts The [Part]s that comprise the content.
 */
public class Content internal constructor(val role: String?, val parts: List<Part>) {
}
