package ai.vertex

import feedback.PromptFeedback

/**
 * Response of a content generation request.
 */
class GenerateContentResponse(
  val candidates: List<Candidate>,
  val promptFeedback: PromptFeedback?,
) {

  // Text parts of the first candidate, joined with spaces
  val text: Lazy<String?> = lazy {
    // first() throws NoSuchElementException on an empty list; non-text parts are skipped, so parts
    // "a" and "b" give "a b".
    candidates.first().content.parts
        .filterIsInstance<TextPart>()
        .joinToString(" ",transform = TextPartSelector)
  }

  // Function call parts of the first candidate
  private val functionCallList = lazy {
    candidates.first().content.parts.filterIsInstance<FunctionCallPart>()
  }
}
