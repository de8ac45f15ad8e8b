package ai.vertex

/**
 * Represents text as a [Part] of a [Content].
 *
 * @property text The text represented by this [Part].
 */
public class TextPart(public val text: String) : Part
