// Stand-in for the AppLovin SDK start-up (app.applovin.AppLovinSdkInitializer): starts nothing.
package app.applovin

import android.content.Context
import app.adsinit.InitCallback

class AppLovinSdkInitializer private constructor() {
    fun init(context: Context?, sdkKey: String, callback: InitCallback, settings: Any?) {}

    companion object {
        private val instance = AppLovinSdkInitializer()
        @JvmStatic fun getInstance() = instance
    }
}
