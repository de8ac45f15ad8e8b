// Stand-in for the ad SDK's configuration (adconfig.AperoAdConfig, adconfig.AdConfigKeys): plain holders.
package adconfig

import android.app.Application

class AdConfigKeys {
    var adjustTokenId: String? = null
    var adjustClientEventToken: String? = null
}

class AperoAdConfig {
    var apiKey: String = ""
    var counter = 0
    var sandbox = false
    var testDeviceIds: List<String>? = ArrayList()
    lateinit var application: Application
    var keys = AdConfigKeys()
}
