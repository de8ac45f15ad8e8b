/*
 * Adapts a java.util.regex Matcher and its input to MatchResult. range and value read the
 * matcher's current match, groupValues is built once and cached in d, and next searches again with
 * a fresh matcher.
 */
package kotlin.text

import common.GroupsLazyFunction
import kotlin.collections.U
import matching.DestructuredMatch
import java.util.regex.Matcher

/** Implementation of [MatchResult] interface */
public class e_2(@JvmField val a: Matcher, @JvmField val b: CharSequence) : MatchResult {
    override val range: IntRange
        get() = a.start() until a.end()

    override val value: String
        get() = a.group()

    override val destructured: DestructuredMatch
        get() = DestructuredMatch(this)

    @JvmField
    public var d: U? = null
    override val groupValues: List<String>
        get() {
            if (d == null) {
                d = U(this)
            }
            return d!!
        }

    @JvmField
    public val c = GroupsLazyFunction(this, 2)

    override fun next(): e_2? {
        // After an empty match, the search starts one index further on, so next cannot return the
        // same empty match forever. An empty match at 3, for example, resumes at 4.
        val nextIndex = range.endInclusive + 1 + (if (value.isEmpty()) 1 else 0)
        if (nextIndex > b.length)
            return null

        val match = a.pattern().matcher(b)
        return if (match.find(nextIndex))
            e_2(match, b)
        else
            null
    }
}
