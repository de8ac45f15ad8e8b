package ai.vertex

/**
 * Represents binary data as a [Part] of a [Content].
 *
 * @property inlineData The binary data represented as `ByteArray`.
 * @property mimeType The MIME type of the data.
 */
public class InlineDataPart(public val inlineData: ByteArray, public val mimeType: String) : Part
