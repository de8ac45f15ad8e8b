/*
 * Base for remote keys; getKey supplies the name used for reads and writes.
 */
package app.remote.config

abstract class RemoteKey(val remoteKey: String) {
    open fun getKey() = remoteKey;
}
