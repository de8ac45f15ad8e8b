package app.firstopen

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The consent check's result: once consent is settled (adUnit is told whether it was given), the
 * waiting consent check goes on.
 */
class ConsentResumeListener(continuation: Continuation<Unit>) {
    @JvmField
    val adUnit: (Boolean) -> Unit = { continuation.resume(Unit) }
}
