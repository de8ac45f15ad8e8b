// Stand-in for the ad SDK's ad event callback (callback.AdCallback, also imported as
// callbacks.AdCallback and app.ads.AdCallback): every event is a no-op unless a subclass overrides it.
package callback

import response.AdResponse

open class AdCallback {
    open fun onInterstitialLoaded(interstitialAd: AdResponse) {}
    open fun onLoaded() {}
    open fun onLoadFailed(response: AdResponse?) {}
    open fun onShowFailed(response: AdResponse?) {}
    open fun onImpression() {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onNextAction() {}
    open fun onAdDismissed() {}
    open fun onAdFailed(response: AdResponse?) {}
    open fun onAdLoaded() {}
    open fun onAdShown() {}
}
