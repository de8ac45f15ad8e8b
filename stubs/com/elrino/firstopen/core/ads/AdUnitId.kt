// Stand-in for the VSL first-open SDK's ad unit ids (com.elrino.firstopen.core.ads.AdUnitId).
package com.elrino.firstopen.core.ads

sealed class AdUnitId {
    class AdUnitIdSingle(val id: String) : AdUnitId()
    class AdUnitIdHighFloor(val highFloorId: String, val allPriceId: String) : AdUnitId()
}
