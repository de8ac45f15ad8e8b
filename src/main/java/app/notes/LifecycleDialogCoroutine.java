package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.calendar.handlers.CalendarResultHandler;
import app.lifecycle.LifecycleHost;
import app.scopes.CoroutineScope;

/**
 * Calls the CalendarResultHandler once with the lifecycle host as its argument, then completes
 * with Unit. It never suspends.
 */
public final class LifecycleDialogCoroutine extends SuspendLambda implements Function2 {
    public final Function1 block;
    public final androidx.lifecycle.J_2 owner;
    
    public LifecycleDialogCoroutine(final LifecycleHost lifecycleHost, final CalendarResultHandler block, final Continuation2 continuation) {
        super(2, continuation);
        this.owner = lifecycleHost;
        this.block = block;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        // Both casts hold, because the constructor only stores a LifecycleHost and a
        // CalendarResultHandler.
        return new LifecycleDialogCoroutine((LifecycleHost) this.owner, (CalendarResultHandler) this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LifecycleDialogCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so the handler never runs after a failed resumption.
        ResultKt.throwOnFailure(o);
        this.block.invoke(this.owner);
        return Unit.INSTANCE;
    }
}
