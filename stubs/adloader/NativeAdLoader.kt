// Stand-in for the VSL first-open SDK's native loader (adloader.NativeAdLoader): nothing is loading.
package adloader

class NativeAdLoader private constructor() {
    fun isLoading(key: String) = false

    companion object {
        private val instance = NativeAdLoader()
        @JvmStatic fun getInstance() = instance
    }
}
