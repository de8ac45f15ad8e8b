/*
 * A content part that carries the response payload returned by a named function.
 */
package ai.vertex

import payload.ResponsePayload

internal class FunctionResponsePart(val name: String, val response: ResponsePayload) :
  Part
