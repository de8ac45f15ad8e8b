/*
 * Remote key "enable_ai_library" carrying a fixed enabledByDefault of true.
 */
package app.config.remote

import app.remote.config.RemoteKey

internal abstract class AiLibraryFlag : RemoteKey("enable_ai_library") {
    val enabledByDefault: Boolean = true
}
