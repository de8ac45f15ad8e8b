package app.nativead

/**
 * Native ad layout id paired with its mediation type, which is always Facebook.
 */
data class NativeLayoutMediation(val layoutId: Int) {

    /**
     * Mixes in the fixed FACEBOOK type; equality still compares layoutId only.
     */
    override fun hashCode(): Int = MediationType.FACEBOOK.hashCode() * 31 + layoutId.hashCode()

    override fun toString(): String =
        "NativeLayoutMediation(mediationType=${MediationType.FACEBOOK}, layoutId=$layoutId)"
}
