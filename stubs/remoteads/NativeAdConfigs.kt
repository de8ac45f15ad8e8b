// Stand-in for the ad SDK's remote native placement overrides (remoteads.NativeAdConfigs): none set.
package remoteads

import adoptions.AdLoadOptions
import ads.AdUnitId

enum class NativePlacement { ONBOARDING_NATIVE_STEP_2 }

class NativeAdUnitInfo(val adUnitId: AdUnitId?, val adOptions: AdLoadOptions, val placement: String)

class RemoteNativePlacement(val adUnitId: String?, val placement: String)

object NativeAdConfigs {
    fun find(placement: NativePlacement): RemoteNativePlacement? = null
}
