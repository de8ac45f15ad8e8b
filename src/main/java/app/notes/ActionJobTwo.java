/*
 * Turns a no-argument dispatch function into a coroutine body. invoke passes the scope and
 * continuation to create, which returns a new instance, and then calls invokeSuspend on it. That
 * method checks the resume result, runs the function once and returns Unit with no suspension.
 */
package app.notes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionJobTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public ActionJobTwo(Function0 dispatchFunction, Continuation continuation) {
        super(2, continuation);
        this.action = dispatchFunction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every copy calls that same action object.
        return new ActionJobTwo(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast but otherwise ignored; only the continuation is carried into the new
        // instance.
        return ((ActionJobTwo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is thrown here, so the action is skipped in that case.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
