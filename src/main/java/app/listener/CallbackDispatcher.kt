/*
 * Duplicate-free registry of AdCallback listeners; forwarders created here broadcast ad events to
 * every registered callback.
 */
package app.listener

import java.util.concurrent.CopyOnWriteArrayList

import ads.AdCallback

class CallbackDispatcher {
    @JvmField
    val callbacks = CopyOnWriteArrayList<AdCallback>()

    fun forEachCallback(action: (AdCallback) -> Unit) {
        callbacks.forEach {
            action.invoke(it)
        }
    }
    fun createForwarder(isRetained: Boolean = false): ForwardingAdCallback {
        return ForwardingAdCallback(null, this, isRetained)
    }
    fun addCallback(adCallback: AdCallback) {
        if (!callbacks.contains(adCallback)) {
            callbacks.add(adCallback)
        }
    }
    fun removeCallback(adCallback: AdCallback) {
        if (callbacks.contains(adCallback)) {
            callbacks.remove(adCallback)
        }
    }
}
