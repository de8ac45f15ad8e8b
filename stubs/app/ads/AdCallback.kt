// Stand-in for the ad library's ad callback that NoteQueryFunction's ad cases forward to. No ad is ever
// filled here, so nothing calls these; they exist so the notes queries in the same merged lambda compile.
package app.ads

open class AdCallback {
    open fun onAdDismissed() {}
    open fun onAdFailed(response: AdResponse?) {}
    open fun onAdClosed() {}
    open fun onAdLoaded() {}
    open fun onAdShown() {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

/** Stand-in for the ad library's result/error message. */
class AdResponse(val message: String?)
