/*
 * Runs a one-argument consumer on a single checklist item as a coroutine body. invoke copies the
 * job through create with the caller's continuation and runs invokeSuspend. That call rethrows a
 * failure result, hands the stored item to the consumer once and returns Unit without suspending.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import entity.CheckListItem;

public final class ConsumerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the item; whatever it returns is discarded.
     */
    public final Function1 consumer;
    /**
     * The item is bound at construction and shared by every copy that create makes.
     */
    public final CheckListItem item;

    public ConsumerJob(Function1 function1, CheckListItem checkListItem, Continuation continuation) {
        super(2, continuation);
        this.consumer = function1;
        this.item = checkListItem;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConsumerJob(this.consumer, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConsumerJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The consumer is skipped when the failure check above throws.
        this.consumer.invoke(this.item);
        return Unit.INSTANCE;
    }
}
