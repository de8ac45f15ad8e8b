/*
 * Remote key stored as a string, with LAYOUT_1 as its fallback.
 */
package app.remote.config

import valueprovider.DefaultValueProvider

abstract class EnumRemoteKey(remoteKey: String) : RemoteKey(remoteKey = remoteKey) {
    val defaultValue: AdLayoutType = AdLayoutType.LAYOUT_1
}
