// Stand-in for the ad SDK's global state (adstate.AdState): build variant and revenue total.
package adstate

object AdState {
    @JvmStatic var isDevVariant = false
    @JvmStatic var totalRevenue = 0f
}

/** The banner helper's "loading" state. */
object AdLoadState

/** The banner helper's states its emitters (app.ads.AdStateEmitter, ConsentStateEmitter) set. */
object LoadAdsState
object ShowAdsState
