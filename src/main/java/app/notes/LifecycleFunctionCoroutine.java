package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.lifecycle.LifecycleHost;
import app.scopes.CoroutineScope;

/**
 * Calls an arbitrary Function1 once with the lifecycle host, then completes with Unit. It never
 * suspends.
 */
public final class LifecycleFunctionCoroutine extends SuspendLambda implements Function2 {
    public final Function1 block;
    public final androidx.lifecycle.J_2 owner;
    
    public LifecycleFunctionCoroutine(final LifecycleHost lifecycleHost, final Function1 block, final Continuation2 continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        // Unlike the sibling coroutines, the block needs no cast, since any Function1 is accepted.
        return new LifecycleFunctionCoroutine((LifecycleHost) this.owner, this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleFunctionCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the block runs.
        ResultKt.throwOnFailure(o);
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
