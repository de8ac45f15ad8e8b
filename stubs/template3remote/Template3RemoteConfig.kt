// Stand-in for the VSL first-open SDK's template 3 remote config (unused by this app): no values.
package template3remote

object Template3ListLanguage

object Template3RemoteConfig {
    @JvmField val DEFAULT_SOURCE = Template3RemoteConfig

    fun getStringValue(key: Any) = ""
}

object Template3RemoteConfigReader {
    @JvmField val pendingKeys = ArrayList<String>()
}
