/*
 * Reusable callback action: type 0 delivers onAdLoaded with the ad, any other type onAdDisplayed.
 */
package app.listener

import ads.AdCallback
import adresponse.AdResponse

class AdCallbackAction(
    @JvmField val ad: AdResponse?,
    @JvmField val type: Int
) : (AdCallback) -> Unit {

    override fun invoke(callback: AdCallback) {
        when(type) {
            0 -> callback.onAdLoaded(ad)
            else -> callback.onAdDisplayed(ad)
        }
    }
}
