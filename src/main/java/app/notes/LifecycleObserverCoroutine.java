/*
 * Coroutine body that calls the stored CalendarCallback with the stored LiveData and completes
 * with Unit. invoke makes a copy through create, bound to the caller's continuation, and runs it
 * directly, so the instance it is called on is not run itself.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.calendar.handlers.CalendarCallback;
import androidx.lifecycle.LiveData;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final LiveData owner;
    
    public LifecycleObserverCoroutine(final LiveData lifecycleHost, final CalendarCallback block, final Continuation continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // Both casts hold, because the constructor only stores a LiveData and a
        // CalendarCallback.
        return new LifecycleObserverCoroutine((LiveData) this.owner, (CalendarCallback) this.block, continuation);
    }
    
    /**
     * Anything other than a CoroutineScope and a Continuation fails the casts with
     * ClassCastException.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleObserverCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown here, so the callback is skipped.
        ResultKt.throwOnFailure(o);
        // The LiveData object is handed over as it is, and the body runs without suspending.
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
