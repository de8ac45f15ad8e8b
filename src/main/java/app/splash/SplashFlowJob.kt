/*
 * Runs a splash sequence as a cold flow of ten steps, with each step delegated to
 * SplashTimeoutAction. When the flow ends normally or by cancellation, SplashCompletionAction runs
 * once. The same scope is passed to the timeout action so it can cancel the run.
 */
package app.splash

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Runs the main splash flow: ten timeout steps, then the completion action.
 */
class SplashFlowJob(
    private val activity: FirstOpenActivity
) {
    /**
     * Suspends until all ten steps finish or the scope is cancelled. If the flag is never set, the
     * run takes about 10 seconds (ten delays of 1000 ms each).
     */
    suspend fun run(scope: CoroutineScope) {
        // The task receives the caller's scope, so its scope.cancel() ends this collection.
        val task = SplashTimeoutAction(activity, scope)
        // Gets the completion cause: null after the tenth step, or the cancellation exception if
        // the scope was cancelled early.
        val completion = SplashCompletionAction(activity)
        // 10-iteration flow
        (1..10).asSequence()
            .asFlow()
            .onEach { step ->
                task.run(step)
            }
            .onCompletion { cause ->
                completion.run(cause)
            }
            .cancellable()
            .collect()
    }
}
