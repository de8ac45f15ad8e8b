/*
 * Coroutine body that calls the stored FavouriteCallback with the stored LiveData and completes
 * with Unit. invoke builds a new instance through create with the caller's continuation and runs
 * its invokeSuspend straight away, so the template passes its callback and LiveData to each run.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.calendar.handlers.FavouriteCallback;
import androidx.lifecycle.LiveData;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleMethodCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final LiveData owner;
    
    public LifecycleMethodCoroutine(final LiveData lifecycleHost, final FavouriteCallback block, final Continuation continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The casts always succeed, because the constructor only accepts a LiveData and a
        // FavouriteCallback.
        return new LifecycleMethodCoroutine((LiveData) this.owner, (FavouriteCallback) this.block, continuation);
    }
    
    /**
     * Needs a CoroutineScope and a Continuation as arguments, or the casts throw
     * ClassCastException.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleMethodCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the incoming result before the callback runs.
        ResultKt.throwOnFailure(o);
        // The callback receives the LiveData object itself; the body does not suspend.
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
