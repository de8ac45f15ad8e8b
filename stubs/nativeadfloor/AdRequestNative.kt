// Stand-in for the ad SDK's native request with a fallback id (nativeadfloor.AdRequestNative).
package nativeadfloor

class AdRequestNative(val idSplash: String, val idFallback: String, val isOnResume: Boolean, val nativeLayout: Int)
