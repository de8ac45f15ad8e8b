/*
 * Remote key for a boolean, with its fallback when reading fails.
 */
package app.remote.config

abstract class BooleanRemoteKey(remoteKey: String, val defaultValue: Boolean) :
    RemoteKey(remoteKey = remoteKey)
