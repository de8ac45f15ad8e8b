/*
 * ON_START registers the view model's forwardingCallback with adSource.value.registry.value,
 * ON_STOP unregisters it, and other events are ignored. Each event repeats that lookup, so the
 * pair balances only when both lookups yield the same registry.
 */
package app.ads

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.flow.FlowCollector

class LifecycleStateCollector(private val viewModel: SplashViewModel) : FlowCollector<Lifecycle.Event> {
    override suspend fun emit(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                val entry = viewModel.preloadCache.entries[viewModel.preloadKey]
                viewModel.adSource.value.registry.value.register(viewModel.forwardingCallback)
            }

            Lifecycle.Event.ON_STOP -> {
                val entry = viewModel.preloadCache.entries[viewModel.preloadKey]
                viewModel.adSource.value.registry.value.unregister(viewModel.forwardingCallback)
            }

            else -> {}
        }
    }
}
