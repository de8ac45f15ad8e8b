// Stand-in for the VSL first-open SDK's native ad configuration of the full-screen onboarding page
// (adconfig.NativeAdConfig).
package adconfig

import com.elrino.firstopen.core.ads.AdUnitId

class NativeAdConfig(val adUnitId: AdUnitId, val layoutId: Int, val name: String, val canShowAds: Boolean)
