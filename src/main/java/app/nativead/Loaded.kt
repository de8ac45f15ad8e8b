package app.nativead

/**
 * Native ad state holding a successfully loaded result.
 */
data class Loaded(val nativeResult: LoadedNativeAd) : NativeLoadState()
