/*
 * Runs one numbered step of the first-open flow on the activity. Step 0 reads the default ad
 * config to choose the splash banner unit ids and builds a SplashViewModel, or returns null when
 * no banner is used. Every other step either calls an activity action (preload, navigate, log) or
 * only returns Unit.
 */
package app.firstopen

import ads.AdUnitId.AdUnitIdDouble
import ads.AdUnitId.AdUnitIdSingle
import ads.result.AdUnitResult
import ads.banner.BannerAdUnit
import app.ads.DoubleBannerAdConfig
import app.ads.SingleBannerAdConfig
import app.ads.SplashViewModel
import app.template.config.ConfigDebugLogger
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import config.remote.AdConfigDefaults
import config.remote.EnableAllAds.INSTANCE as EnableAllAds
import config.remote.Show101SplABanner.INSTANCE as Show101SplABanner
import config.remote.Show101SplABannerHigh.INSTANCE as Show101SplABannerHigh
import config.remote.SplashBannerChange.INSTANCE as SplashBannerChange

internal class FirstOpenTask(
    private val activity: FirstOpenActivity,
    private val step: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Steps 5, 6 and 7 repeat steps 1, 2 and 3. Any step above 7, or a negative step, logs
        // like step 4.
        when (step) {
            0 -> {
                val source = AdConfigDefaults.DEFAULT_SOURCE
                // SplashBannerChange wins over every other flag. It yields no banner without
                // touching loadingFlag, while the other two Missing branches set it.
                val adUnitResult = if (source.getBooleanValue(SplashBannerChange)) {
                    AdUnitResult.Missing
                } else if (!source.getBooleanValue(Show101SplABanner)) {
                    activity.loadingFlag.set(true)
                    AdUnitResult.Missing
                } else if (source.getBooleanValue(EnableAllAds)) {
                    val allIds = ConfigDebugLogger.config.splashConfig.banner.adUnits
                    // With Show101SplABannerHigh on, every configured id is used; otherwise only
                    // the last id is used.
                    val selectedIds = if (source.getBooleanValue(Show101SplABannerHigh) && source.getBooleanValue(EnableAllAds)) {
                        allIds
                    } else {
                        listOf(allIds.last())
                    }
                    val ids = selectedIds.toTypedArray()
                    // The list can only be empty on the full-list path, since last() on an empty
                    // list throws before this check is reached.
                    if (ids.isEmpty()) {
                        throw Throwable("No ad unit id provided")
                    }
                    // Three or more ids fall back to the first id alone.
                    val adUnitId = when (ids.size) {
                        1 -> AdUnitIdSingle(ids[0])
                        // For ids [a, b] this gives AdUnitIdDouble(a, b), which the config below
                        // maps to doubleBannerAdUnit = a and lowFloorAdUnit = b.
                        2 -> AdUnitIdDouble(ids[0], ids[1])
                        else -> AdUnitIdSingle(ids[0])
                    }
                    AdUnitResult.Found(adUnitId)
                } else {
                    activity.loadingFlag.set(true)
                    AdUnitResult.Missing
                }
                // Only single or double ids yield a config; any other id type takes the else branch and throws.
                val bannerConfig = when (adUnitResult) {
                    is AdUnitResult.Found -> when (val adUnitId = adUnitResult.adUnitId) {
                        is AdUnitIdSingle -> SingleBannerAdConfig(
                            bannerAdUnit = BannerAdUnit(idAds = adUnitId.first)
                        )
                        is AdUnitIdDouble -> DoubleBannerAdConfig(
                            lowFloorAdUnit = adUnitId.second,
                            doubleBannerAdUnit = adUnitId.first
                        )
                        else -> throw Throwable("The ad unit id quantity does not match, please check again!")
                    }
                    is AdUnitResult.Missing -> null
                }
                // Null means no splash banner. Otherwise the activity fills both activity
                // parameters of the view model.
                return bannerConfig?.let { config ->
                    SplashViewModel(activity, activity, config)
                }
            }
            1 -> return Unit
            2 -> {
                activity.preloadNativeAds()
                return Unit
            }
            3 -> {
                activity.navigateNext()
                return Unit
            }
            4 -> {
                activity.logSplashComplete()
                return Unit
            }
            5 -> return Unit
            6 -> {
                activity.preloadNativeAds()
                return Unit
            }
            7 -> {
                activity.navigateNext()
                return Unit
            }
            else -> {
                activity.logSplashComplete()
                return Unit
            }
        }
    }
}
