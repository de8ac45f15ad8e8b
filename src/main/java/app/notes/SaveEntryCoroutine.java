/*
 * Coroutine body that writes the stored NoteItem through the stored DataBase's notes DAO and
 * completes with Unit. invoke creates a copy tied to the caller's continuation and runs it at
 * once, so the write runs on whichever thread runs the coroutine.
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

public final class SaveEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataBase database;
    public final NoteItem entry;
    
    public SaveEntryCoroutine(final DataBase database, final NoteItem entry, final Continuation continuation) {
        super(2, continuation);
        this.database = database;
        this.entry = entry;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new SaveEntryCoroutine(this.database, this.entry, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SaveEntryCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown here, and then the entry is not
        // written.
        ResultKt.throwOnFailure(o);
        // notesDao is looked up on each run, and any exception from writeModel leaves
        // invokeSuspend unchanged.
        this.database.notesDao().writeModel(this.entry);
        return Unit.INSTANCE;
    }
}
