// Stand-in for the ad SDK's remote preload overrides (registry.PreloadRegistry): none is set.
package registry

enum class PreloadType { LFO2_NATIVE }

class PreloadEntry(val adUnitId: String?, val key: String?)

object PreloadRegistry {
    fun findKey(type: PreloadType): PreloadEntry? = null
}
