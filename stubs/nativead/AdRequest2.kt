// Stand-in for the ad SDK's single-id native request (nativead.AdRequest2).
package nativead

class AdRequest2(val layoutId: Int, val adUnitId: String, val isOnResume: Boolean)

/** The request option the language screen's native helper is asked with. */
object RemoteConfigKey
