// Stand-in for the ad SDK's consent manager singleton (consent.ConsentManager): no consent form, nothing stored.
package consent

class ConsentManager private constructor() {
    companion object {
        @JvmStatic val instance = ConsentManager()
    }
}
