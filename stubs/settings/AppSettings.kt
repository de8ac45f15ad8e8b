// Stand-in for the ad SDK's settings singleton (settings.AppSettings): keeps the application context.
package settings

import android.content.Context

class AppSettings(context: Context) {
    val context: Context = context.applicationContext

    companion object {
        @JvmField val lock = Any()
        @JvmField var instance: AppSettings? = null
    }
}
