package valueprovider

/**
 * A remote-config default that is stored as its string value.
 */
interface DefaultValueProvider {
    fun value(): String
}
