package app.notes;

import com.my.notepad.database.DataBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.data.ModelWriter;
import entity.NoteItem;
import app.scopes.CoroutineScope;
import app.dbutil.CoroutineHelper;

/**
 * Runs one transaction on the model writer's database for the given item's id, then completes with
 * Unit. It never suspends.
 */
public final class SortEntriesCoroutine extends SuspendLambda implements Function2 {
    public final DataBase database;
    public final NoteItem sortOrder;
    
    public SortEntriesCoroutine(final DataBase database, final NoteItem sortOrder, final Continuation2 continuation) {
        super(2, continuation);
        this.database = database;
        this.sortOrder = sortOrder;
    }
    
    @Override
    public final Continuation2 create(final Object obj, final Continuation2 continuation) {
        return new SortEntriesCoroutine(this.database, this.sortOrder, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SortEntriesCoroutine) this.create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final ModelWriter writer = this.database.modelWriter();
        // The id is read before the transaction starts, so the transaction uses the value as it
        // was at this point.
        final int id = this.sortOrder.id;
        // Throws NullPointerException if modelWriter returned null, before any transaction is
        // opened.
        writer.getClass();
        CoroutineHelper.runInTransaction(writer.database, false, new kotlin.collections.C_2(id, 3));
        return Unit.INSTANCE;
    }
}
