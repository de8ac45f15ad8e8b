/*
 * Handles clicks on an AddCheckList screen's popup menu, and action chooses the item. Action 0
 * opens a note color dialog. Action 1 opens a PIN dialog. Action 2 opens a reminder dialog for the
 * note's id. Any other value locks the note, asks to remove its lock, or starts PIN setup. Every
 * branch dismisses the popup after it starts its work.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.my.notepad.activity.AddCheckList;
import com.my.notepad.activity.PinScreen;

import app.dialog.NoteColorDialog;
import app.dialog.PinDialog;
import app.dialog.ReminderDialog;
import app.notepad.prefs.AppState;
import app.notepad.prefs.AppUtils;
import app.notes.ActionInvoker;
import app.notes.LambdaTask;
import entity.NoteItem;

public final class AddCheckListMenuListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final AddCheckList checkList;
    public final PopupWindow popup;

    public AddCheckListMenuListener(AddCheckList AddCheckList, Activity Activity,
                                    PopupWindow PopupWindow, int n) {
        this.action = n;
        this.checkList = AddCheckList;
        this.activity = Activity;
        this.popup = PopupWindow;
    }

    /**
     * Fixes action at 0, the note color branch.
     */
    public AddCheckListMenuListener(Activity activity, AddCheckList AddCheckList,
                                    PopupWindow PopupWindow) {
        action = 0;
        this.activity = activity;
        this.checkList = AddCheckList;
        this.popup = PopupWindow;
    }

    /**
     * Fixes action at 1, the PIN dialog branch.
     */
    public AddCheckListMenuListener(AddCheckList AddCheckList, PopupWindow PopupWindow,
                                    Activity activity) {
        action = 1;
        this.checkList = AddCheckList;
        this.popup = PopupWindow;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = this.activity;
        final AddCheckList checkList = this.checkList;
        final PopupWindow popup = this.popup;
        switch (action) {
            case 0:
            int defaultIndex = AddCheckList.defaultIndex;
            String note = this.checkList.note.getNoteColor();
            // The dialog gets AddCheckListAction 1 as its callback, which copies the note_color
            // preference into the note and reapplies the theme.
            AddCheckListAction actionListener = new AddCheckListAction(checkList,1);
            new NoteColorDialog(this.activity,note,true,"note_color", actionListener).show();
            popup.dismiss();
            break;

            case 1:
            defaultIndex = AddCheckList.defaultIndex;
            // The invoker gets the activity, the popup and the screen with code 2, so it can reach
            // all three later.
            new PinDialog(checkList, new ActionInvoker(activity, popup,
                    checkList, 2)).show();
            popup.dismiss();
            break;

            case 2:
            defaultIndex = AddCheckList.defaultIndex;
            // The reminder is keyed by the current note's id, and CheckListItemUpdater with code 2
            // serves as the dialog's callback.
            new ReminderDialog(this.checkList.note.getId(),
                    this.activity,
                    new CheckListItemUpdater(this.checkList,2)).show();
            popup.dismiss();
            break;

            default:
            defaultIndex = AddCheckList.defaultIndex;
            // The branch depends on whether the pin preference is non-empty: a locked note opens
            // PinScreen to remove its lock, and an unlocked one is locked on the spot with a
            // toast.
            if (AppUtils.INSTANCE.getPreference(checkList, "pin").toString().length() > 0) {
                NoteItem note2 = checkList.note;
                if (note2.isLock()) {
                    checkList.startActivity(new Intent(activity, PinScreen.class).putExtra("for",
                            "remove_pin_for_note"));
                } else {
                    note2.setLock(true);
                    Toast.makeText(activity, checkList.getResources().getString(2132017762),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // With an empty pin preference, a LambdaTask with code 5 goes into the shared
                // static AppState.pendingPinAction, replacing any earlier one, before PinScreen
                // opens with for set to pin.
                AppState.pendingPinAction = new LambdaTask(5, checkList, activity);
                checkList.startActivity(new Intent(activity, PinScreen.class).putExtra("for", "pin"));
            }
            popup.dismiss();
        }
    }
}
