package paywall

import billing.BillingStringKey

/** The billing remote-config value naming where the paywall opens ("splash_inter", "inter_lfo", ...). */
object AdConfigKey : BillingStringKey("ad_config_key", "")
