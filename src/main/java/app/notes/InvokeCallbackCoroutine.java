/*
 * Coroutine body that runs a stored no-argument callback, when there is one, and completes with
 * Unit. invoke creates a copy bound to the caller's continuation through create and runs its
 * invokeSuspend directly.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 callback;
    
    public InvokeCallbackCoroutine(final Function0 function0Callback, final Continuation continuation) {
        super(2, continuation);
        this.callback = function0Callback;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new InvokeCallbackCoroutine(this.callback, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((InvokeCallbackCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown before the callback can run.
        ResultKt.throwOnFailure(o);
        final Function0 callback = this.callback;
        // A null callback is allowed: the body then does nothing and still completes with Unit.
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
