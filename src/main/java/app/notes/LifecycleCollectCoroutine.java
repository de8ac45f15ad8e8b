package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.lifecycle.LifecycleHost;
import app.ui.listeners.ArchiveObserver;
import app.scopes.CoroutineScope;

/**
 * Hands the lifecycle host to the ArchiveObserver once, then completes with Unit. No suspension
 * point exists.
 */
public final class LifecycleCollectCoroutine extends SuspendLambda implements Function2 {
    public final Function1 block;
    public final androidx.lifecycle.J_2 owner;
    
    public LifecycleCollectCoroutine(final LifecycleHost lifecycleHost, final ArchiveObserver block, final Continuation2 continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        // Each launch copies owner and block into a new instance. The casts always hold, given the
        // constructor's parameter types.
        return new LifecycleCollectCoroutine((LifecycleHost) this.owner, (ArchiveObserver) this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleCollectCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the block is reached.
        ResultKt.throwOnFailure(o);
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
