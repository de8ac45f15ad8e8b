/*
 * Holds fixed service settings: a request timeout, an endpoint and an API version.
 */
package ai.vertex

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VertexConfig {
    /**
     * Evaluates to 180000 milliseconds.
     */
    public val timeout = 180.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    public val endpoint: String = "https://firebasevertexai.googleapis.com"
    public val apiVersion: String = "v1beta"
}
