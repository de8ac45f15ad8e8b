package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.calendar.handlers.FavouriteCallback;
import app.lifecycle.LifecycleHost;
import app.scopes.CoroutineScope;

/**
 * Invokes the FavouriteCallback once with the lifecycle host, then completes with Unit. It never
 * suspends.
 */
public final class LifecycleMethodCoroutine extends SuspendLambda implements Function2 {
    public final Function1 block;
    public final androidx.lifecycle.J_2 owner;
    
    public LifecycleMethodCoroutine(final LifecycleHost lifecycleHost, final FavouriteCallback block, final Continuation2 continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        // The casts always succeed, because the constructor only accepts a LifecycleHost and a
        // FavouriteCallback.
        return new LifecycleMethodCoroutine((LifecycleHost) this.owner, (FavouriteCallback) this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleMethodCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered on resumption is rethrown, so the callback is skipped in that case.
        ResultKt.throwOnFailure(o);
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
