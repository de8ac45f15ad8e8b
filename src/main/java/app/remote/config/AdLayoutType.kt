package app.remote.config

import valueprovider.DefaultValueProvider

/**
 * Native-ad layout chosen by remote config; remoteKey is the value stored for it.
 */
enum class AdLayoutType(val remoteKey: String) : DefaultValueProvider {
    LAYOUT_1("layout_1");

    override fun value() = remoteKey
}
