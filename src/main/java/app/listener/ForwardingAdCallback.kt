/*
 * AdCallback that relays each ad event first to an optional delegate and then to every callback
 * registered with the dispatcher. The retained flag suppresses only the broadcast of onAdLoaded;
 * the delegate still receives it, and all other events are broadcast as usual. Forwarders from
 * CallbackDispatcher.createForwarder have no delegate.
 */
package app.listener

import ads.AdCallback
import admodel.AdError2
import admodel.ApNativeAd
import adresponse.AdResponse

class ForwardingAdCallback constructor(
    @JvmField val delegate: AdCallback?,
    @JvmField val dispatcher: CallbackDispatcher,
    @JvmField val retained: Boolean
) : AdCallback() {

    override fun onAdClosed() {
        delegate?.onAdClosed()
        dispatcher.forEachCallback { it.onAdClosed() }
    }
    override fun onAdClicked() {
        delegate?.onAdClicked()
        dispatcher.forEachCallback { it.onAdClicked() }
    }
    override fun onAdLoaded(ad: AdResponse?) {
        delegate?.onAdLoaded(ad)
        // With retained set, registered listeners hear nothing at load time and first learn of the
        // ad from onAdDisplayed or later events.
        if (!retained) {
            dispatcher.forEachCallback(AdCallbackAction(ad, 0))
        }
    }
    override fun onAdDisplayed(ad: AdResponse?) {
        delegate?.onAdDisplayed(ad)
        dispatcher.forEachCallback(AdCallbackAction(ad, 1))
    }
    override fun onAdImpression() {
        delegate?.onAdImpression()
        dispatcher.forEachCallback { it.onAdImpression() }
    }
    override fun onAdLeftApplication() {
        delegate?.onAdLeftApplication()
        dispatcher.forEachCallback { it.onAdLeftApplication() }
    }
    override fun onAdFailed(error: AdError2?) {
        delegate?.onAdFailed(error)
        dispatcher.forEachCallback { it.onAdFailed(error) }
    }
    override fun onNextAction() {
        delegate?.onNextAction()
        dispatcher.forEachCallback { it.onNextAction() }
    }
    override fun onNativeAdLoaded(nativeAd: ApNativeAd) {
        delegate?.onNativeAdLoaded(nativeAd)
        dispatcher.forEachCallback { it.onNativeAdLoaded(nativeAd) }
    }
    override fun onAdSplashReady() {
        delegate?.onAdSplashReady()
        dispatcher.forEachCallback { it.onAdSplashReady() }
    }
}
