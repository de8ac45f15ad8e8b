/*
 * Iterator of IntRanges that computes each range lazily. hasNext and next call a() only while a is
 * -1; the range is held in d until next takes it, clears d and resets a. a() cuts each range from
 * b up to the next hit that f.d returns, then ends with a final range running to the end of f.a.
 */
package kotlin.text

import kotlin.ranges.IntRange

public class b(@JvmField val f: c_2) : Iterator<IntRange> {
    @JvmField
    public var d: IntRange?
    @JvmField
    public var e: Int
    // -1: not computed yet, 0: no more ranges, 1: next range ready in d
    @JvmField
    public var a: Int
    // Start of the next range
    @JvmField
    public var b: Int
    // Index from which the next delimiter is searched, -1 when done
    @JvmField
    public var c: Int

    override operator fun hasNext(): Boolean {
        if (a == -1)
            a()
        return a == 1
    }

    override operator fun next(): IntRange {
        if (a == -1)
            a()

        if (a == 0)
            throw NoSuchElementException()

        val result = d as IntRange
        d = null
        a = -1
        return result
    }

    public fun a() {

        val savedSearchIndex = c

        if (savedSearchIndex < 0) {
            a = 0
            d = null
        }

        else {

            // When f.c is positive, searching stops once the count e reaches it, or once c passes
            // f.a's length. In either case the remainder becomes the last range.
            val delimHit = f.c > 0 && ++e >= f.c || savedSearchIndex > f.a.length
            val hit: Pair<Int, Int>? = if (delimHit) null else f.d(f.a, c)

            if (hit == null) {
                d = b..f.a.lastIndex
                c = -1
            }
            else {
                val (index, len) = hit
                d = b until index
                b = index + len
                c = b + (if (len == 0) 1 else 0)
            }

            a = 1
        }
    }

    init {
        d = null
        e = 0
        a = -1
        b = f.b.coerceIn(0, f.a.length)
        c = b
    }
}
