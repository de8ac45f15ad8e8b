// Stand-in for the ad SDK's network initializer (app.adsinit.AdsNetworkInitializer, InitCallback):
// mediation provider 0 (AdMob only, whose stand-in starts nothing), no test devices, no debug log.
package app.adsinit

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

class AdsNetworkInitializer private constructor() {
    class AdConfig {
        @JvmField var mediationProvider = 0
        @JvmField var testDeviceList: List<String> = emptyList()
    }

    @JvmField val adsNetworkInitialized = AtomicBoolean(false)
    @JvmField val adConfig = AdConfig()
    @JvmField var context: Context? = null
    @JvmField var appLovinSettings: Any? = null
    @JvmField var debugEnabled = false

    companion object {
        private val instance = AdsNetworkInitializer()
        @JvmStatic fun getInstance() = instance
    }
}

class InitCallback(val initializer: AdsNetworkInitializer, val kind: Int)
