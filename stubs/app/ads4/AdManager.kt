// Stand-in for the ad SDK's AdMob manager (app.ads4.AdManager): AdMob is not started.
package app.ads4

import android.content.Context

class AdManager private constructor() {
    fun initAdmob(context: Context?, testDeviceList: List<String>) {}

    companion object {
        private val instance = AdManager()
        @JvmStatic fun getInstance() = instance
    }
}
