// Stand-in for the ad SDK's app state (appstate.AppState): purchase flag as the app sets it, no ad
// on screen, splash not skipped; the ad networks count as initialised at once.
package appstate

class AppState private constructor() {
    var isPurchased = false
    var isShowingAd = false
    var isSplashSkipped = false
    private var initCallback: Any? = null

    fun setInitCallback(callback: Any?) { initCallback = callback }
    fun isInitialized() = true
    fun markReady() { initCallback = null }

    companion object {
        private val instance = AppState()
        @JvmStatic fun getInstance() = instance
    }
}
