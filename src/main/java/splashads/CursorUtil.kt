package splashads

import ads.AdUnitId
import app.template.config.ConfigDebugLogger
import config.remote.RemoteConfigReader
import core.AppComponent

object CursorUtil {
    /**
     * The splash interstitial's ad unit ids: a new user's three floors (the highest may be set by
     * remote config), a returning user's two (the lower may be set by remote config).
     */
    fun splashInterRequest(): AdUnitId {
        val ids = ConfigDebugLogger.config.splashConfig.inter.adUnits
        return if (!AppComponent.getFirstOpenConfig().isReturningUser()) {
            AdUnitId.AdUnitIdTriple(RemoteConfigReader.getStringSettingZero(), ids[1], ids[2])
        } else {
            AdUnitId.AdUnitIdDouble(ids[3], RemoteConfigReader.getStringSettingFour())
        }
    }
}
