/*
 * Each ON_RESUME raises resumeCount and calls requestAd if nothing was requested yet; a later
 * resume also loads with AdTrigger.RESUME when the model is ready, can show, has requested and
 * adState is not AdLoadState. Any event, not just ON_RESUME, sets resumed.
 */
package app.ads

import adstate.AdLoadState
import adstate.AdTrigger

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.flow.FlowCollector

class ResumeRequestCollector(private val viewModel: SplashViewModel) : FlowCollector<Lifecycle.Event> {
    override suspend fun emit(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.resumeCount.incrementAndGet()
            viewModel.log("Resume repeat " + viewModel.resumeCount.get() + " times")
            if (!viewModel.requested.get()) {
                viewModel.requestAd("Request when resume")
            }
        }
        val isShowing = viewModel.adState.value == AdLoadState
        // The first ON_RESUME gives a count of 1, so this is false; the second gives 2 and passes.
        val resumedAgain = event == Lifecycle.Event.ON_RESUME && viewModel.resumeCount.get() > 1 && viewModel.resumed.get()
        val canShow = viewModel.isReady() && viewModel.canShow()
        if (resumedAgain && canShow && viewModel.requested.get() && !isShowing) {
            viewModel.log("requestAds on resume")
            viewModel.load(AdTrigger.RESUME)
        }
        if (!viewModel.resumed.get()) {
            viewModel.resumed.set(true)
        }
    }
}
