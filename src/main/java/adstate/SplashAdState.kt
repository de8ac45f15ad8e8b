package adstate

import ads.AdUnitId

/** The splash's full-screen ad choice (FirstOpenActivity.loadAdResult). */
class InterstitialState(val request: AdUnitId)

class AppOpenState(val request: Any?)

object NoAdState
