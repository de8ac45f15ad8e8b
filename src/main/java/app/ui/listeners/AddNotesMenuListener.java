/*
 * Handles clicks on an AddNotes screen's popup menu, with action choosing the item. The numbering
 * differs from AddCheckListMenuListener: here 0 opens a reminder dialog, 1 handles note locking, 2
 * opens the note color dialog, and any other value opens a PIN dialog. Each branch dismisses the
 * popup once its dialog or activity has started.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.my.notepad.activity.AddNotes;
import com.my.notepad.activity.PinScreen;

import app.dialog.NoteColorDialog;
import app.dialog.PinDialog;
import app.dialog.ReminderDialog;
import app.notepad.prefs.AppState;
import app.notepad.prefs.AppUtils;
import app.notes.ActionInvoker;
import app.notes.LambdaTask;
import entity.NoteItem;

public final class AddNotesMenuListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final AddNotes notes;
    public final PopupWindow popup;

    public AddNotesMenuListener(AddNotes AddNotes, Activity Activity,
                                PopupWindow PopupWindow, int n) {
        this.action = n;
        this.notes = AddNotes;
        this.activity = Activity;
        this.popup = PopupWindow;
    }

    /**
     * Fixes action at 3, which falls through to the PIN dialog branch.
     */
    public AddNotesMenuListener(AddNotes AddNotes, PopupWindow PopupWindow,
                                Activity Activity) {
        this.action = 3;
        this.notes = AddNotes;
        this.popup = PopupWindow;
        this.activity = Activity;
    }

    /**
     * Fixes action at 2, the note color branch.
     */
    public AddNotesMenuListener(Activity activity, AddNotes notes, PopupWindow popup) {
        action = 2;
        this.activity = activity;
        this.notes = notes;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = this.activity;
        final AddNotes notes = this.notes;
        final PopupWindow popup = this.popup;
        switch (action) {
            case 0:
            int defaultIndex = AddNotes.defaultIndex;
            // The reminder dialog gets the note's id and AddNotesResultHandler with code 2 as its
            // callback.
            new ReminderDialog(this.notes.note.getId(),
                    this.activity, new AddNotesResultHandler(this.notes, 2)).show();
            popup.dismiss();
            break;

            case 1:
            defaultIndex = AddNotes.defaultIndex;
            // A non-empty pin preference sends a locked note to PinScreen to remove its lock; an
            // unlocked note is locked at once and a toast confirms it.
            if (AppUtils.INSTANCE.getPreference(notes, "pin").toString().length() > 0) {
                NoteItem note = notes.note;
                if (note.isLock()) {
                    notes.startActivity(new Intent(activity, PinScreen.class).putExtra("for",
                            "remove_pin_for_note"));
                } else {
                    note.setLock(true);
                    Toast.makeText(activity, notes.getResources().getString(2132017762),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty pin preference stores LambdaTask code 6 in the shared static
                // AppState.pendingPinAction, overwriting any earlier one, then opens PinScreen
                // with for set to pin.
                AppState.pendingPinAction = new LambdaTask(6, notes, activity);
                notes.startActivity(new Intent(activity, PinScreen.class).putExtra("for", "pin"));
            }
            popup.dismiss();
            break;

            case 2:
            defaultIndex = AddNotes.defaultIndex;
            String note2 = this.notes.note.getNoteColor();
            // The color dialog starts from the note's current color and reports back through
            // AddNotesTaskRunner with code 3.
            AddNotesTaskRunner runner = new AddNotesTaskRunner(notes,3);
            new NoteColorDialog(activity,note2,true,"note_color", runner).show();
            popup.dismiss();
            break;

            default:
            defaultIndex = AddNotes.defaultIndex;
            // The invoker gets the activity, the popup and the screen with code 3.
            new PinDialog(notes, new ActionInvoker(activity, popup,
                    notes, 3)).show();
            popup.dismiss();
        }
    }
}
