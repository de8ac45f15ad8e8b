package app.startup

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Lets the splash's ad set-up wait go on once the ad SDK reports it is ready. */
class AdInitCallback(private val activity: FirstOpenActivity, private val continuation: Continuation<Unit>) {
    fun notifyReady() = continuation.resume(Unit)
}
