package ads.result

import ads.AdUnitId

/** The splash banner's ad unit ids, or none when the banner is off. */
sealed class AdUnitResult {
    class Found(val adUnitId: AdUnitId) : AdUnitResult()

    object Missing : AdUnitResult()
}
