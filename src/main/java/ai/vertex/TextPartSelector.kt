/*
 * Maps a TextPart to its text when response text parts are joined.
 */
package ai.vertex

internal val TextPartSelector: (TextPart) -> String = { textPart -> textPart.text }
