/*
 * Coroutine body that calls the stored ArchiveObserver with the stored LiveData and completes with
 * Unit. invoke produces a copy through create, bound to the caller's continuation, and runs its
 * invokeSuspend directly, so the instance it is called on is not run itself.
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
import app.ui.listeners.ArchiveObserver;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final LiveData owner;
    
    public LifecycleDataCoroutine(final LiveData lifecycleHost, final ArchiveObserver block, final Continuation continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The casts are valid because the constructor only accepts a LiveData and an
        // ArchiveObserver.
        return new LifecycleDataCoroutine((LiveData) this.owner, (ArchiveObserver) this.block, continuation);
    }
    
    /**
     * Expects a CoroutineScope and a Continuation; any other argument types fail the casts with
     * ClassCastException.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleDataCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown here, before the observer runs.
        ResultKt.throwOnFailure(o);
        // The observer receives the LiveData object, not a value read from it, and the body never
        // suspends.
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
