/*
 * Coroutine body that calls the stored MoreCallback once with the stored index, then completes
 * with Unit. invoke makes a fresh copy tied to the given continuation through create and runs
 * invokeSuspend on that copy, so the instance it is called on is not run itself and only carries
 * index and block.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.calendar.handlers.MoreCallback;
import kotlinx.coroutines.CoroutineScope;

public final class IndexBlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final int index;
    
    public IndexBlockCoroutine(final int index, final MoreCallback block, final Continuation continuation) {
        super(2, continuation);
        this.index = index;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new IndexBlockCoroutine(this.index, (MoreCallback) this.block, continuation);
    }
    
    /**
     * The first argument must be a CoroutineScope and the second a Continuation, or the casts
     * throw ClassCastException.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((IndexBlockCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed earlier result is rethrown here, before the callback runs.
        ResultKt.throwOnFailure(o);
        final Function1 block = this.block;
        // For example index 4 reaches the callback as Integer 4; the body runs straight through
        // and never suspends.
        final Integer value = new Integer(this.index);
        block.invoke(value);
        return Unit.INSTANCE;
    }
}
