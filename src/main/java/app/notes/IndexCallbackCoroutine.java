/*
 * Coroutine body that passes the stored index, boxed as an Integer, to the stored MoreCallback and
 * completes with Unit. invoke builds a new instance through create with the caller's continuation
 * and runs its invokeSuspend at once, so index and block travel from the template to each run.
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

public final class IndexCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final int index;
    
    public IndexCallbackCoroutine(final int index, final MoreCallback block, final Continuation continuation) {
        super(2, continuation);
        this.index = index;
        this.block = block;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The scope argument is ignored; casting block back to MoreCallback holds because the
        // constructor stores nothing else in it.
        return new IndexCallbackCoroutine(this.index, (MoreCallback) this.block, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((IndexCallbackCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the incoming result before the callback is touched.
        ResultKt.throwOnFailure(o);
        final Function1 block = this.block;
        final Integer value = new Integer(this.index);
        // With index 0 the callback receives Integer 0; nothing here suspends.
        block.invoke(value);
        return Unit.INSTANCE;
    }
}
