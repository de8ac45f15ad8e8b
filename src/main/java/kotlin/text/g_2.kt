/*
 * Wraps MatchResult.next as a one-argument function, with one shared instance in companion field
 * a.
 */
package kotlin.text

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to MatchResult.next()
public class g_2 : FunctionReferenceImpl(1, MatchResult::class.java, "next", "next()Lkotlin/text/MatchResult;", 0),
    (MatchResult) -> Any? {

    override fun invoke(result: MatchResult): MatchResult? = result.next()

    companion object {
        @JvmField
        val a = g_2()
    }
}
