/*
 * Supplies Kotlin coroutine dispatchers to Firebase's component system by fetching one of
 * Firebase's qualified executors from the container and wrapping it with asCoroutineDispatcher.
 * The kind field selects the executor, and the companion keeps one shared factory per kind.
 */
package app.di

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactory(@JvmField val kind: Int) : ComponentFactory<Any> {

    /**
     * Kind 0 gives Background, 1 Lightweight and 2 Blocking; 3 and any other value fall through to
     * the UiThread executor.
     */
    override fun create(r: ComponentContainer): Any= when (kind) {
        0 ->r.get(Qualified.qualified(Background::class.java, Executor::class.java))
            .let { it.asCoroutineDispatcher() }
        1 -> r.get(Qualified.qualified(Lightweight::class.java, Executor::class.java))
            .let { it.asCoroutineDispatcher() }
        2 -> r.get(Qualified.qualified(Blocking::class.java, Executor::class.java))
            .let { it.asCoroutineDispatcher() }
        else -> r.get(Qualified.qualified(UiThread::class.java, Executor::class.java))
            .let { it.asCoroutineDispatcher() }
    }

    companion object {
        @JvmField
        val ZERO_INSTANCE: ExecutorFactory =
            ExecutorFactory(0)

        @JvmField
        val ONE_INSTANCE: ExecutorFactory =
            ExecutorFactory(1)

        @JvmField
        val TWO_INSTANCE: ExecutorFactory =
            ExecutorFactory(2)

        /**
         * Kind 3 has no branch of its own and resolves through else to UiThread.
         */
        @JvmField
        val THREE_INSTANCE: ExecutorFactory =
            ExecutorFactory(3)
    }
}
