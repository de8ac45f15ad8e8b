// Stand-in for the VSL billing SDK's holder of the listener told which paywall closed
// (adcallback.AdCallbackHolder).
package adcallback

object AdCallbackHolder {
    @JvmStatic var listener: ((String) -> Unit)? = null

    /** The same listener, under the name the onboarding's full-screen screen sets it by. */
    var callback: ((String) -> Unit)?
        get() = listener
        set(value) { listener = value }
}
