package remoteconfig

import app.remote.config.BooleanRemoteKey
import config.remote.AdConfigDefaults

/** The onboarding pages' name for the first-open remote-config reader. */
object RemoteConfigs {
    val current get() = AdConfigDefaults.DEFAULT_SOURCE
}

/**
 * Boolean key "onb_next_button_first_state", default false: whether an onboarding page's Next
 * button starts in its first state.
 */
object LoadPurchasesCoroutine : BooleanRemoteKey("onb_next_button_first_state", false)

object RemoteConfigKeys {
    val NEXT_BUTTON_FIRST_STATE = LoadPurchasesCoroutine
}
