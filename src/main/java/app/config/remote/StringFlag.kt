/*
 * Base for remote string keys, pairing the remote key with defaultValue.
 */
package app.config.remote

import app.remote.config.RemoteKey

internal abstract class StringFlag(remoteKey: String, val defaultValue: String) : RemoteKey(remoteKey)
