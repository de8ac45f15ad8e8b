/*
 * Coroutine body that applies the stored Function1 to the stored LiveData and completes with Unit.
 * invoke builds a copy through create, tied to the caller's continuation, and runs its
 * invokeSuspend at once.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.lifecycle.LiveData;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleFunctionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final LiveData owner;
    
    public LifecycleFunctionCoroutine(final LiveData lifecycleHost, final Function1 block, final Continuation continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The scope argument is ignored, and block is passed on without a cast because the
        // constructor takes any Function1.
        return new LifecycleFunctionCoroutine((LiveData) this.owner, this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleFunctionCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown before the function runs.
        ResultKt.throwOnFailure(o);
        // The function's own return value is discarded; the coroutine always completes with Unit
        // and never suspends.
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
