/*
 * Bundles four no-argument callbacks for an AddCheckList screen into one Function0, and action
 * picks the one invoke runs. Action 0 sets the screen's locked flag, shows a toast and goes back.
 * Action 1 copies the stored note_color preference into the note and reapplies the color theme.
 * Action 2 shows a toast and finishes the activity. Any other value returns a window insets
 * controller instead of Unit.
 */
package app.ui.listeners;

import android.view.Window;
import android.widget.Toast;

import com.my.notepad.activity.AddCheckList;

import androidx.core.view.WindowInsetsControllerCompat;

import app.notepad.prefs.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddCheckListAction implements Function0 {
    public final int action;
	public final AddCheckList activity;
	public AddCheckListAction(AddCheckList AddCheckList, int n) {
        this.action = n;
		this.activity = AddCheckList;
	}

	@Override
	public final Object invoke() {
		final AddCheckList activity = this.activity;
        switch (action) {
            case 0:
                activity.isLocked = true;
                Toast.makeText(activity, activity.getResources().getString(2132017899), Toast.LENGTH_SHORT).show();
                activity.onBackPressed();
            break;
            case 1:
			int n = AddCheckList.defaultIndex;
			// The color comes from the note_color preference, not from the note, so whatever was
			// last saved under that key wins.
			String string = AppUtils.INSTANCE.getPreference(activity, "note_color").toString();
			activity.note.setNoteColor(string);
			activity.applyColorTheme();
            break;
            case 2:
                n = AddCheckList.defaultIndex;
                Toast.makeText(activity, activity.getResources().getString(2132017850), Toast.LENGTH_SHORT).show();
                activity.finish();
            break;
            default:
			n = AddCheckList.defaultIndex;
			final Window window = activity.getWindow();
			WindowInsetsControllerCompat controller = null;
			if (window != null) {
				controller = new WindowInsetsControllerCompat(window, window.getDecorView());
			}
			// This is null when the activity has no window, and this branch returns before
			// reaching the Unit return below.
			return controller;
        }
		return Unit.INSTANCE;
	}
}
