/*
 * A content part that names a function to call, with its arguments exposed as a Map.
 */
package ai.vertex

internal class FunctionCallPart(
  val name: String,
  args: LinkedHashMap<String, Any?>,
) : Part {
  val args: Map<String, Any?> = args
}
