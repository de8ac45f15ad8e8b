package billing

import app.remote.config.RemoteKey

/**
 * Remote-config keys of the billing screens, stored apart from the first-open keys.
 */
abstract class BillingBooleanKey(remoteKey: String, val defaultValue: Boolean) : RemoteKey(remoteKey = remoteKey)

abstract class BillingStringKey(remoteKey: String, val defaultValue: String) : RemoteKey(remoteKey = remoteKey)
