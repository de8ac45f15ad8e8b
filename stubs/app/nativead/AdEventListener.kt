// Stand-in for the ad SDK's native ad event listener (app.nativead.AdEventListener): ignores events.
package app.nativead

open class AdEventListener {
    companion object {
        @JvmField val DEFAULT = AdEventListener()
    }
}
