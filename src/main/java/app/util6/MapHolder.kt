/*
 * Keeps a map in a volatile field that can be read without locks; the static updater targets that
 * field for atomic swaps.
 */
package app.util6

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class MapHolder {
    @Volatile
    private var current: Any = emptyMap<Any, Any>()

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
            MapHolder::class.java,
            Any::class.java,
            "current"
        ) as AtomicReferenceFieldUpdater<MapHolder, Any>
    }

    /**
     * Returns null when the key is absent.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(key: Any): Any? = (current as Map<Any, Any?>)[key]

}
