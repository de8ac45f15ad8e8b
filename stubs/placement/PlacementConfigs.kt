// Stand-in for the ad SDK's remote placement overrides (placement.PlacementConfigs): none is set.
package placement

enum class AdPlacement { LFO1_NATIVE }

class PlacementConfig(val adUnitId: String?, val preloadKey: String?)

object PlacementConfigs {
    fun getConfig(placement: AdPlacement): PlacementConfig? = null
}
