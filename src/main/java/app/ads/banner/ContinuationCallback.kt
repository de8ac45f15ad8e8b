/*
 * Adapts a success/failure callback to a suspended continuation: onSuccess resumes it with the
 * CallbackResult, and onFailure resumes it with the CallbackException as a failed Result, so the
 * waiting caller receives either the value or the thrown exception.
 */
package app.ads.banner

import callback.CallbackResult
import callback.RemoteConfigKey
import continuation.ResumableContinuation
import continuation.ResumableContinuationImpl
import failure.CallbackException

class ContinuationCallback(continuation: ResumableContinuationImpl<CallbackResult>) :
    RemoteConfigKey<CallbackResult, CallbackException> {
    val continuation: ResumableContinuation<CallbackResult> = continuation

    override fun onSuccess(result: CallbackResult) {
        continuation.resumeWith(Result.success(result))
    }

    override fun onFailure(e: CallbackException) {
        continuation.resumeWith(Result.failure(e))
    }
}
