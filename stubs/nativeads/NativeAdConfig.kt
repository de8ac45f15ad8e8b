// Stand-in for the VSL first-open SDK's native ad configuration (nativeads.NativeAdConfig).
package nativeads

import ads.AdUnitId
import templatebase.TemplateConfig

class NativeAdConfig(val adUnitId: AdUnitId, val layoutId: Int, val preloadKey: String, val canShowAds: Boolean) : TemplateConfig()
