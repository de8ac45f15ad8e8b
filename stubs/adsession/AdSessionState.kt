// Stand-in for the ad SDK's session flags (adsession.AdSessionState).
package adsession

class AdSessionState private constructor() {
    var isEnabled = false
    var isInitializing = false

    companion object {
        private val instance = AdSessionState()
        @JvmStatic fun getInstance() = instance
    }
}
