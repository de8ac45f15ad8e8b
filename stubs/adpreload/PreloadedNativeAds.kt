// Stand-in for the VSL first-open SDK's preloaded natives (adpreload.PreloadedNativeAds): none.
package adpreload

object PreloadedNativeAds {
    fun isReady(key: String) = false
    fun canShowAds() = false
}
