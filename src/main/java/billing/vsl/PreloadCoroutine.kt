/*
 * A suspend block that starts a background preload for a pay wall view model and returns at once.
 */
package billing.vsl

import android.content.Context
import androidx.lifecycle.f0_2
import concurrency.CoroutineLauncher
import coroutine.ContinuationHandle
import dispatch.DispatcherProvider
import preload.PreloadJob
import suspending.SuspendBlock
import viewmodel.PayWallViewModel

internal class PreloadCoroutine(
  completion: ContinuationHandle?,
  val context: Context,
  val config: PayWallViewModel
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

  override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle =
    PreloadCoroutine(completion, context, config)

  /**
   * Each call builds a fresh copy bound to the same context and config, then runs it with Unit.
   */
  override fun invoke(scope: Any?, completion: Any?): Any? =
    (create(scope, completion as ContinuationHandle) as PreloadCoroutine).invokeSuspend(Unit)

  override fun invokeSuspend(result: Any?): Any? {
    // Launches the preload job in the view model's scope
    CoroutineLauncher.launch(
      f0_2.k(config), DispatcherProvider.io, null, PreloadJob(null, context, config), 2
    )
    // Returns right after the launch, without waiting for the preload job to finish.
    return Unit
  }
}
