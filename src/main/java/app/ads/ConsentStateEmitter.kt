/*
 * Invoking this suspends until ShowAdsState is emitted to the view model's adState.
 */
package app.ads

import adstate.ShowAdsState

import kotlinx.coroutines.CoroutineScope

class ConsentStateEmitter(private val viewModel: SplashViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.adState.emit(ShowAdsState)
    }
}
