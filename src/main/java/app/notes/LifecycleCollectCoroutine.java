/*
 * Coroutine body that hands the stored LiveData to the stored ArchiveObserver once and completes
 * with Unit. invoke builds a copy through create with the caller's continuation and runs it at
 * once, so the LiveData and the observer pass from the template to each run.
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

public final class LifecycleCollectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final LiveData owner;
    
    public LifecycleCollectCoroutine(final LiveData lifecycleHost, final ArchiveObserver block, final Continuation continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The scope argument is ignored; both casts hold because the constructor accepts only a
        // LiveData and an ArchiveObserver.
        return new LifecycleCollectCoroutine((LiveData) this.owner, (ArchiveObserver) this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleCollectCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the incoming result before the observer is called.
        ResultKt.throwOnFailure(o);
        // The LiveData object itself is passed, not its current value; nothing here suspends.
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
