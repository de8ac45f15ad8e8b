/*
 * A runtime exception for failed generation, built either from a message and cause or from a
 * response whose candidates or prompt feedback supply the message.
 */
package ai.vertex

class ResponseException : RuntimeException {

  /**
   * The kind and marker parameters only select an overload and are never stored, so only message
   * and cause reach RuntimeException.
   */
  constructor(message: String, cause: Throwable?, kind: Int) : super(message, cause)

  constructor(message: String, cause: Throwable?, marker: Byte) : super(message, cause)

  // kind 5: generation was stopped; any other kind: the prompt was blocked
  constructor(response: GenerateContentResponse, cause: Throwable?, kind: Int) : this(
    when (kind) {
      5 -> "Content generation stopped. Reason: ${response.candidates.first().citationMetadata?.reason}"
      else -> {
        // A missing prompt feedback or block reason leaves blockReason null, and the template then
        // prints null.
        val blockReason = (response.promptFeedback?.blockReason as BlockReason?)?.name as String?
        "Prompt was blocked: $blockReason"
      }
    },
    cause,
    0.toByte()
  )

  constructor(message: String, cause: Throwable?) : super(message, cause)

  companion object {
    @JvmField
    val DEFAULT_KIND = 0
  }
}
