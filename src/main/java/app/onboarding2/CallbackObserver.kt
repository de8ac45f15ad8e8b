package app.onboarding2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a plain function; two observers are equal when they wrap the same function.
class CallbackObserver(private val kind: Int, private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    /**
     * Equality follows the wrapped function, not this wrapper, so two wrappers around one callback
     * compare equal; hashCode must hash the same function.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
