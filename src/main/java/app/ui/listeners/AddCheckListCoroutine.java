/*
 * A two-argument coroutine body that holds a database and an AddCheckList screen. When it runs, it
 * gets the database's ModelWriter and passes a task built from the screen's current note id to
 * f_2.c0, along with the writer's database. create copies both references into a new instance for
 * each continuation. invoke goes through create before calling invokeSuspend, so every call runs
 * on a fresh instance.
 */
package app.ui.listeners;

import com.my.notepad.activity.AddCheckList;
import com.my.notepad.database.DataBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.C_2;
import kotlin.jvm.functions.Function2;

import Vc.c_2;
import Wc.a_2;
import Xc.i_2;
import app.data.ModelWriter;
import pd.G_2;
import q3.f_2;

public final class AddCheckListCoroutine extends i_2 implements Function2 {
    public final DataBase database;
	public final AddCheckList checkList;
	public AddCheckListCoroutine(DataBase DataBase, AddCheckList AddCheckList, c_2 continuation) {
		super(2, continuation);
		this.database = DataBase;
		this.checkList = AddCheckList;
	}

	@Override
	public final c_2 create(Object object, c_2 continuation) {
		return new AddCheckListCoroutine(this.database, this.checkList, continuation);
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		return ((AddCheckListCoroutine) this.create((G_2) object, (c_2) object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		final a_2 suspended = a_2.COROUTINE_SUSPENDED;
		// A failed resume value is rethrown here, before any database work begins.
		ResultKt.throwOnFailure(object);
		final ModelWriter writer = this.database.modelWriter();
		// The id is read when the body runs, not when the coroutine is built, so it follows
		// whichever note the screen holds by then.
		final int id = this.checkList.note.id;
		final C_2 task = new C_2(id, 3);
		f_2.c0(writer.database, false, task);
		return Unit.INSTANCE;
	}
}
