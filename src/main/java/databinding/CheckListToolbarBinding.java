/*
 * Wraps an already-inflated check_list_toolbar root and looks up its title and four buttons.
 * Unlike the editor bindings, it does not inflate the layout itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.notepad.R;

/** View binding of layout check_list_toolbar, included by activity_add_check_list. */
public final class CheckListToolbarBinding {
    public final LinearLayout toolbarLayout;
    public final TextView toolbarTitle;
    public final ImageView backButton;
    public final ImageView bookmarkButton;
    public final ImageView pinButton;
    public final ImageView lockButton;

    private CheckListToolbarBinding(LinearLayout root) {
        // The wrapped view itself serves as toolbarLayout.
        this.toolbarLayout = root;
        this.toolbarTitle = root.findViewById(R.id.toolbarTitle);
        this.backButton = root.findViewById(R.id.backButton);
        this.bookmarkButton = root.findViewById(R.id.bookmarkButton);
        this.pinButton = root.findViewById(R.id.pinButton);
        this.lockButton = root.findViewById(R.id.lockButton);
    }

    public static CheckListToolbarBinding bind(View view) {
        // The view must be a LinearLayout, or the cast throws ClassCastException.
        return new CheckListToolbarBinding((LinearLayout) view);
    }
}
