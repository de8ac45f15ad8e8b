/*
 * Fixed-capacity stack of reusable objects, 256 slots by default. release pushes, silently
 * dropping the instance when full; acquire pops the most recent one or returns null when empty.
 * releaseUnique throws if that instance is already pooled and returns false when full.
 */
package app.pool

open class SimplePool {
    @JvmField
    val pool: Array<Any?>
    @JvmField
    var size = 0
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }
    constructor() {
        pool = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as Any
            // Clearing the slot stops the pool from still referencing a handed-out object.
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    open fun release(instance: Any?) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    open fun releaseUnique(instance: Any): Boolean {
        for (i in 0 until size) {
            // Compares by identity, so an equal but distinct object is still accepted.
            check(pool[i] !== instance) { "Already in the pool!" }
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }
}
