// Stand-in for the ad SDK's start-up hook (startup.StartupHelper): records the application only.
package startup

import android.app.Application

object StartupHelper {
    @JvmStatic var application: Application? = null
    @JvmStatic fun initialize(app: Application) { application = app }
}
