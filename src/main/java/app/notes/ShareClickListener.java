/*
 * Popup click handler for a note, with the action chosen by the int passed in. Type 0 shares the
 * note: a checklist note is flattened into its non-empty item texts, one per line, while a plain
 * note is shared with its body text. Both are sent with the heading and date through
 * AppUtils.shareNote. Any other type opens a ReminderDialog for the note's id. Every path
 * dismisses the popup afterwards.
 */
package app.notes;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.my.notepad.model.CheckListModel;

import java.util.Iterator;

import app.notepad.prefs.AppUtils;
import app.notes.query.NoteQueryFunction;
import app.dialog.ReminderDialog;
import entity.NoteItem;

public final class ShareClickListener implements View.OnClickListener {
    // 0 shares the note, any other value opens the reminder dialog
    public final int type;
    public final Activity activity;
    public final PopupWindow popup;
    public final NoteItem note;

    public ShareClickListener(NoteItem noteItem, Activity activity, PopupWindow popupWindow, int i) {
        this.type = i;
        this.note = noteItem;
        this.activity = activity;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NoteItem noteItem = this.note;
                boolean z = noteItem.isCheckList();
                Activity activity = this.activity;
                if (z) {
                    // A null checklist adds nothing, and the note is still shared with its heading
                    // and date.
                    Iterable checkList = AppUtils.INSTANCE.getCheckList(noteItem);
                    String shareData = "";
                    if (checkList != null) {
                        Iterator iterator = checkList.iterator();
                        while (iterator.hasNext()) {
                            CheckListModel checkListModel = (CheckListModel) iterator.next();
                            // Items with no text are skipped. Items "Milk", "", "Eggs" give
                            // "Milk\nEggs\n", with a trailing newline kept.
                            if (checkListModel.getNote().length() > 0) {
                                shareData = shareData + checkListModel.getNote() + "\n";
                            }
                        }
                    }
                    AppUtils.INSTANCE.shareNote(activity, noteItem.getHeading(), shareData, noteItem.getDate());
                } else {
                    AppUtils.INSTANCE.shareNote(activity, noteItem.getHeading(), noteItem.getNotes(), noteItem.getDate());
                }
                this.popup.dismiss();
                break;
            default:
                int i = this.note.getId();
                // Selector 1 picks the query variant, and one instance serves every callback from
                // this dialog.
                NoteQueryFunction query = new NoteQueryFunction(1);
                Activity activity2 = this.activity;
                // The lambda adapts the query's result to the Unit return that the dialog callback
                // expects.
                new ReminderDialog(i, activity2, p -> { query.invoke(p); return kotlin.Unit.INSTANCE; }).show();
                this.popup.dismiss();
                break;
        }
    }
}
