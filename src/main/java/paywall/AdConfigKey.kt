package paywall

import billing.BillingStringKey

/** The billing remote-config value naming where the paywall opens ("splash_inter", "inter_lfo", "after_onboarding", ...). */
object AdConfigKey : BillingStringKey("ad_config_key", "") {
    /** The name the onboarding's full-screen screen reads it by. */
    val SOURCE_FROM_ONB get() = this
}
