/*
 * Popup click handler that saves a note change on a background coroutine. Type 0, set by the first
 * constructor, flips the note's pin flag in memory and launches SaveEntryCoroutine. Type 1
 * launches NoteUpdateJob. Each launch uses a new CoroutineScope on the IO dispatcher, and the
 * popup is dismissed at once without waiting for the job to finish.
 */
package app.notes;

import android.view.View;
import android.widget.PopupWindow;

import com.my.notepad.database.DataBase;

import entity.NoteItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class PinToggleClickListener implements View.OnClickListener {
    // 0 toggles the pinned state, 1 runs the note update job
    public final int type;
    public final DataBase database;
    public final NoteItem note;
    public final PopupWindow popup;

    public PinToggleClickListener(NoteItem noteItem, PopupWindow popupWindow, DataBase dataBase) {
        this.type = 0;
        this.note = noteItem;
        this.popup = popupWindow;
        this.database = dataBase;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PopupWindow popupWindow = this.popup;
        DataBase dataBase = this.database;
        NoteItem noteItem = this.note;
        switch (i) {
            case 0:
                // The flag is flipped before launching so that the save job writes the new value;
                // a second click flips it back.
                noteItem.setPin(!noteItem.isPin());
                // A new scope is made on every click and is not kept, so the job cannot be
                // cancelled from here. Passing null as the continuation lets the launch supply it
                // through create.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveEntryCoroutine(dataBase, noteItem, null));
                popupWindow.dismiss();
                break;
            default:
                // Any type other than 0 takes this path.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteUpdateJob(dataBase, noteItem, null));
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Swapping the argument order from the first constructor selects type 1.
     */
    public PinToggleClickListener(PopupWindow popupWindow, DataBase dataBase, NoteItem noteItem) {
        this.type = 1;
        this.popup = popupWindow;
        this.database = dataBase;
        this.note = noteItem;
    }
}
