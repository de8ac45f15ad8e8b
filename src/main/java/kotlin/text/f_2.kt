package kotlin.text

// Finds the first match of the regex in the input at or after the start index
public class f_2(
    @JvmField val a: Regex,
    @JvmField val b: CharSequence,
    @JvmField val c: Int
) : () -> MatchResult? {
    /**
     * Null when nothing matches; find throws IndexOutOfBoundsException for c outside 0..b.length.
     */
    override fun invoke(): MatchResult? {
        val matcher = a.nativePattern.matcher(b)
        return if (matcher.find(c)) e_2(matcher, b) else null
    }
}
