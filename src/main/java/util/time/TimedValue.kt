/*
 * Pairs a value with a Duration and compares two instances by both fields.
 */
package util.time

import kotlin.time.Duration

class TimedValue<T>(val value: T, val duration: Duration) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedValue<*>) return false

        if (value != other.value) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes as 0, which agrees with equals treating two null values as equal.
        var result = value?.hashCode() ?: 0
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String = "TimedValue(value=$value, duration=$duration)"
}
