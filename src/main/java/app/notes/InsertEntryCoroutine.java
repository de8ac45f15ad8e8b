/*
 * Coroutine body that writes the stored NoteItem through the notes DAO of the stored DataBase and
 * completes with Unit. invoke copies database and entry into a new instance tied to the caller's
 * continuation and runs it at once, so the write happens on whichever thread runs the coroutine.
 */
package app.notes;

import com.my.notepad.database.DataBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import entity.NoteItem;
import kotlinx.coroutines.CoroutineScope;

public final class InsertEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataBase database;
    public final NoteItem entry;
    
    public InsertEntryCoroutine(final DataBase database, final NoteItem entry, final Continuation continuation) {
        super(2, continuation);
        this.database = database;
        this.entry = entry;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new InsertEntryCoroutine(this.database, this.entry, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((InsertEntryCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown here, and then nothing is written.
        ResultKt.throwOnFailure(o);
        // notesDao is fetched on every run, and an exception from writeModel propagates out of
        // invokeSuspend.
        this.database.notesDao().writeModel(this.entry);
        return Unit.INSTANCE;
    }
}
