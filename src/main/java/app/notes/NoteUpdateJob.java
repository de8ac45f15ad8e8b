/*
 * Coroutine job that takes the stored note's id and passes it, with the database, to
 * ArchiveNotesJobKt.archiveNotes. invoke copies the job with the caller's continuation and runs
 * invokeSuspend. That method rethrows a failure result before any database work, then returns Unit
 * without suspending.
 */
package app.notes;

import com.my.notepad.database.DataBase;

import kotlin.ResultKt;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.Collections;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.data.ModelWriter;
import entity.NoteItem;

public final class NoteUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataBase database;
    public final NoteItem note;

    public NoteUpdateJob(DataBase dataBase, NoteItem noteItem, Continuation continuation) {
        super(2, continuation);
        this.database = dataBase;
        this.note = noteItem;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every copy shares the same database and note references.
        return new NoteUpdateJob(this.database, this.note, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NoteUpdateJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ModelWriter modelWriterT = this.database.notesDao();
        // The id is wrapped in a one-element ArrayList because archiveNotes takes a list of ids; a
        // note with id 7 becomes [7].
        int i = this.note.getId();
        // Archives the note (the popup's archive entry)
        ArchiveNotesJobKt.archiveNotes(this.database, new ArrayList<>(Collections.singletonList(i)));
        return Unit.INSTANCE;
    }
}
