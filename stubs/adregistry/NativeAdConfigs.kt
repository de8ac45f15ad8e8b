// Stand-in for the VSL first-open SDK's native configurations by preload key (adregistry.NativeAdConfigs):
// the key's placeholder ad unit, no ad shown.
package adregistry

import adconfig.NativeAdConfig
import com.elrino.firstopen.core.ads.AdUnitId

object NativeAdConfigs {
    fun forKey(key: String) = NativeAdConfig(AdUnitId.AdUnitIdSingle("YOUR_${key}_ID"), 0, key, false)
}
