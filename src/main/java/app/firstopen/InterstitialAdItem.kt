/*
 * Wraps an interstitial AdError2 as one AdFullScreenResult, with a short toString.
 */
package app.firstopen

import ads.AdError2

data class InterstitialAdItem(
    val interstitialResult: AdError2
) : AdFullScreenResult {
    override fun toString(): String = "InterstitialAd(interstitialResult=$interstitialResult)"
}
