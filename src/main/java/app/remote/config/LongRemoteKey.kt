package app.remote.config

/**
 * A numeric remote-config key; the default is stored when the read throws.
 */
abstract class LongRemoteKey(remoteKey: String, default: Long) : RemoteKey(remoteKey = remoteKey) {
    val defaultValue: Long = default
}
