package kotlin.text

public class d_2(@JvmField val a: CharSequence) : Iterator<String> {

    // Start of the current line
    @JvmField
    public var c: Int
    // 0: not computed yet, 1: line ready, 2: exhausted
    @JvmField
    public var b: Int
    // End of the current line
    @JvmField
    public var d: Int
    // Length of the delimiter after the current line, -1 after the last line
    @JvmField
    public var e: Int

    override fun hasNext(): Boolean {
        if (b != 0)
            return b == 1
        // e is -1 only once a line with no break after it, the last one, has been found; its
        // initial 0 lets the first call scan.
        if (e < 0) {
            b = 2
            return false
        } else {
            var delimiterLength = -1
            var nextDelimiter = -1
            // An empty input finds no break and still yields one empty line.
            for (index in c until a.length) {
                val char = a[index]
                if (char == '\n' || char == '\r') {
                    nextDelimiter = index
                    // "\r\n" counts as one break, so "a\r\nb" yields "a" and "b" with no empty
                    // line between.
                    delimiterLength = if (char == '\r' && index + 1 < a.length && a[index + 1] == '\n') 2 else 1
                    break
                }
            }

            b = 1
            e = delimiterLength
            val lineEnd = if (nextDelimiter >= 0) nextDelimiter else a.length
            this.d = lineEnd
            return true
        }
    }

    override fun next(): String {
        if (!hasNext())
            throw NoSuchElementException()
        b = 0
        val matchIndex = d
        val oldIndex = c
        // Skips the break, so a trailing break yields one more empty line: "a\n" gives "a" and "".
        c = matchIndex + e
        return a.subSequence(oldIndex, matchIndex).toString()
    }

    init {
        c = 0
        b = 0
        d = 0
        e = 0
    }
}
