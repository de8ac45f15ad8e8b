package config

/**
 * The plans' prices as the store reports them, for the first paywall. The billing stand-in reports none, so they stay
 * null and the paywall shows its "...." placeholders.
 */
class ServerConfig private constructor() {
    var yearlyPrice: String? = null
    var monthlyPrice: String? = null

    companion object {
        private val instance = ServerConfig()

        @JvmStatic
        fun getInstance2(): ServerConfig = instance
    }
}
