package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.scopes.CoroutineScope;

/**
 * Coroutine body that runs one callback and then completes with Unit. It never suspends.
 */
public final class InvokeCallbackCoroutine extends SuspendLambda implements Function2 {
    public final Function0 callback;
    
    public InvokeCallbackCoroutine(final Function0 function0Callback, final Continuation2 continuation) {
        super(2, continuation);
        this.callback = function0Callback;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        return new InvokeCallbackCoroutine(this.callback, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each invoke builds a fresh instance through create, so no state carries over between
        // launches.
        return ((InvokeCallbackCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the callback can run.
        ResultKt.throwOnFailure(o);
        final Function0 callback = this.callback;
        // A null callback is allowed; the coroutine then completes without doing anything.
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
