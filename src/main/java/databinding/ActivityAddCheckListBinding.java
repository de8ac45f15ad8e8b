/*
 * Inflates the checklist editor layout with no parent and looks up its views once. The included
 * toolbar is wrapped in its own CheckListToolbarBinding. rootView and mainLayout are the same
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.notepad.R;

/** View binding of layout activity_add_check_list (the checklist editor, AddCheckList). */
public final class ActivityAddCheckListBinding {
    /**
     * Returned by getRoot; it is the same object as mainLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout mainLayout;
    public final CheckListToolbarBinding toolbar;
    public final EditText titleEdit;
    public final TextView dateText;
    public final TextView reminderText;
    public final RecyclerView recyclerView;

    private ActivityAddCheckListBinding(LinearLayout root) {
        this.rootView = root;
        this.mainLayout = root;
        // Expects the view with id toolbar to be the included check_list_toolbar root. bind casts
        // it to LinearLayout.
        this.toolbar = CheckListToolbarBinding.bind(root.findViewById(R.id.toolbar));
        this.titleEdit = root.findViewById(R.id.titleEdit);
        this.dateText = root.findViewById(R.id.dateText);
        this.reminderText = root.findViewById(R.id.reminderText);
        // findViewById returns null for an id the layout lacks, and these fields would then hold
        // null.
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddCheckListBinding inflate(LayoutInflater inflater) {
        // With no parent and attach false, the root's own layout_ attributes are not applied until
        // the caller adds the root to a parent.
        return new ActivityAddCheckListBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_add_check_list, null, false));
    }
}
