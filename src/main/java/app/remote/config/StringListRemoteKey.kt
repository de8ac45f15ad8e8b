/*
 * List key, stored comma-joined; getKey returns the key given at construction.
 */
package app.remote.config

abstract class StringListRemoteKey(
    remoteKey: String, val defaultValue: List<String>
) : RemoteKey(remoteKey = remoteKey) {
    val listKey = remoteKey

    override fun getKey() = listKey
}
