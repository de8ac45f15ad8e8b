/*
 * Invoking this suspends until LoadAdsState is emitted to the view model's adState.
 */
package app.ads

import adstate.LoadAdsState

import kotlinx.coroutines.CoroutineScope

class AdStateEmitter(private val viewModel: SplashViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.adState.emit(LoadAdsState)
    }
}
