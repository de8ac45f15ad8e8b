/*
 * One generated result: its content, its safety ratings and optional citation metadata.
 */
package ai.vertex

class Candidate(
        val content: Content,
        val safetyRatings: List<SafetyRating>,
        val citationMetadata: CitationMetadata?,
)
