/*
 * Returns a new, empty, insertion-ordered LinkedHashMap on every call.
 */
package net.jalvovia

internal object LinkedHashMapFactory : () -> LinkedHashMap<Any, Any> {
    override fun invoke(): LinkedHashMap<Any, Any> = LinkedHashMap()
}
