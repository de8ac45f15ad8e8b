// Stand-in for the VSL first-open SDK's preloaded native configuration (preload.PreloadConfig).
package preload

import ads.AdUnitId
import templatebase.TemplateConfig

class PreloadConfig(val adUnitId: AdUnitId, val layoutId: Int, val key: String, val canShowAds: Boolean) : TemplateConfig()
