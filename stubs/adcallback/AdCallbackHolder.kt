// Stand-in for the VSL billing SDK's holder of the listener told which paywall closed
// (adcallback.AdCallbackHolder).
package adcallback

object AdCallbackHolder {
    @JvmStatic var listener: ((String) -> Unit)? = null
}
