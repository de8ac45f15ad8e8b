/*
 * Closes its dialog on any click. Every action value does the same thing, since each branch only
 * calls dismiss.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.my.notepad.activity.SubscriptionSecondActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
	public final Dialog dialog;
	public DialogDismissListener(Dialog dialog, int action) {
        this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
        switch (action) {
            case 0:
                int defaultCode = SubscriptionSecondActivity.defaultCode;
                dialog.dismiss();
            break;
            case 1:
			dialog.dismiss();
            break;
            default:
                dialog.dismiss();
        }
	}
}
