/*
 * String remote key; every subclass shares one fixed defaultValue.
 */
package app.remote.config

abstract class StringRemoteKey(remoteKey: String) : RemoteKey(remoteKey = remoteKey) {
    val defaultValue: String = ""
}
