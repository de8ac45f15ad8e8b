/*
 * Handles clicks on two note popup entries, chosen by which constructor built the listener. Type 0
 * opens a color dialog seeded with the note's current color, wired to an ActionInvoker for that
 * note and database. The other type opens a PinDialog wired to a LambdaTask. Both close the popup
 * after the dialog is shown.
 */
package app.notes;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.my.notepad.database.DataBase;

import app.dialog.NoteColorDialog;
import app.dialog.PinDialog;
import entity.NoteItem;

public final class MenuMoveListener implements View.OnClickListener {
    // 0 opens the note color dialog, 1 opens the pin dialog
    public final int type;
    public final Activity activity;
    public final DataBase database;
    public final NoteItem note;
    public final PopupWindow popup;

    /**
     * Parameter order alone separates this constructor, which sets type 0, from the later one.
     */
    public MenuMoveListener(Activity activity, NoteItem noteItem, PopupWindow popupWindow, DataBase dataBase) {
        this.type = 0;
        this.activity = activity;
        this.note = noteItem;
        this.popup = popupWindow;
        this.database = dataBase;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PopupWindow popupWindow = this.popup;
        switch (i) {
            case 0:
                Activity activity = this.activity;
                NoteItem noteItem = this.note;
                String str = noteItem.getNoteColor();
                DataBase dataBase = this.database;
                // The ActionInvoker gets the same activity, note and database, with selector 0, so
                // the dialog's result is applied to this note.
                new NoteColorDialog(activity, str, true, "note_color", new ActionInvoker(activity, noteItem, dataBase, 0)).show();
                // The popup is dismissed after show returns and does not wait for the dialog to
                // close.
                popupWindow.dismiss();
                break;
            default:
                Activity activity2 = this.activity;
                DataBase dataBase2 = this.database;
                NoteItem noteItem2 = this.note;
                // LambdaTask selector 0 is given the database and the note that the pin dialog
                // acts on.
                new PinDialog(activity2, new LambdaTask(0, dataBase2, noteItem2)).show();
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * This overload takes the popup before the database and note, and it sets type 1.
     */
    public MenuMoveListener(Activity activity, PopupWindow popupWindow, DataBase dataBase, NoteItem noteItem) {
        this.type = 1;
        this.activity = activity;
        this.popup = popupWindow;
        this.database = dataBase;
        this.note = noteItem;
    }
}
