package app.notes;

import com.my.notepad.database.DataBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.ModelWriter;
import entity.NoteItem;
import kotlinx.coroutines.CoroutineScope;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Moves the given note to the recycle bin (the popup's confirmed delete), then completes with Unit.
 * It never suspends.
 */
public final class SortEntriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataBase database;
    public final NoteItem sortOrder;
    
    public SortEntriesCoroutine(final DataBase database, final NoteItem sortOrder, final Continuation continuation) {
        super(2, continuation);
        this.database = database;
        this.sortOrder = sortOrder;
    }
    
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new SortEntriesCoroutine(this.database, this.sortOrder, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SortEntriesCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final ModelWriter writer = this.database.notesDao();
        // The id is read before the write starts, so the write uses the value as it was at this
        // point.
        final int id = this.sortOrder.getId();
        // Throws NullPointerException if notesDao returned null, before anything is written.
        writer.getClass();
        SoftDeleteNotesJobKt.softDeleteNotes(this.database, new ArrayList<>(Collections.singletonList(id)));
        return Unit.INSTANCE;
    }
}
