package app.nativead

import adload.AdResponse

/**
 * Generic representation of a failed ad retrieval operation.
 */
data class FailToLoad(
    val error: AdResponse?,
    val reason: String?
) : Exception(error?.message), LoadOutcome {

    /**
     * Prints "error" when there is no AdResponse or no message.
     */
    override fun toString(): String = "FailToLoad(${error?.message ?: "error"})"
}
