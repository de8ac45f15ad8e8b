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
 * Runs the ArchiveObserver once with the lifecycle host as its argument, then completes with Unit.
 * It never suspends.
 */
public final class LifecycleDataCoroutine extends SuspendLambda implements Function2 {
    public final Function1 block;
    public final androidx.lifecycle.J_2 owner;
    
    public LifecycleDataCoroutine(final LifecycleHost lifecycleHost, final ArchiveObserver block, final Continuation2 continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        // The casts are valid because the constructor only accepts a LifecycleHost and an
        // ArchiveObserver.
        return new LifecycleDataCoroutine((LifecycleHost) this.owner, (ArchiveObserver) this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleDataCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before the observer is called.
        ResultKt.throwOnFailure(o);
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
