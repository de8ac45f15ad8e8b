/*
 * Hides the panel in an add-notes layout binding on click. It sets the panel to GONE, so the panel
 * also gives up its layout space. Both action branches do the same thing, so the value does not
 * change the result.
 */
package app.ui.listeners;

import android.view.View;

import com.my.notepad.activity.AddNotes;

import databinding.ActivityAddNotesBinding;

public final class HidePanelListener implements View.OnClickListener {
    public final int action;
    public final ActivityAddNotesBinding holder;

    public HidePanelListener(ActivityAddNotesBinding ActivityAddNotesBinding, int n) {
        this.action = n;
        this.holder = ActivityAddNotesBinding;
    }

    @Override
    public final void onClick(View view) {
        final ActivityAddNotesBinding holder = this.holder;
        switch (action) {
            case 0:
            int defaultIndex = AddNotes.defaultIndex;
            holder.panel.setVisibility(View.GONE);
            break;
            default:
            defaultIndex = AddNotes.defaultIndex;
            holder.panel.setVisibility(View.GONE);
        }
    }
}
