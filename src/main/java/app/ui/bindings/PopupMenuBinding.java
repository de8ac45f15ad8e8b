/*
 * Builds a view holder for the checklist options popup. The static inflate method inflates the
 * layout with no parent, and the private constructor then looks up every option view once by id
 * and stores it in a public final field. Callers read those fields to wire up the options and use
 * getRoot as the popup's content.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.notepad.R;

/** View binding of layout checklist_popup_menu, the checklist editor's options popup. */
public final class PopupMenuBinding {
    /**
     * Kept private and exposed only through getRoot. The root is the inflated layout itself, not a
     * wrapper around it.
     */
    private final LinearLayout rootView;
    public final TextView fullScreenOption;
    public final LinearLayout duplicateOption;
    public final TextView labelText;
    public final TextView actionOption;
    public final TextView strikeThroughOption;
    public final TextView shareOption;
    public final TextView copyOption;
    public final TextView archive;
    public final TextView reminder;
    public final TextView recycleBinOption;
    public final TextView delete;
    public final LinearLayout extraOptionLayout;
    public final ImageView extraOption;
    public final TextView extraOptionText;

    /**
     * Private, so every instance comes from inflate. Each field is set once here; findViewById
     * returns null for an id the layout lacks, and that field then stays null.
     */
    private PopupMenuBinding(LinearLayout root) {
        this.rootView = root;
        this.fullScreenOption = root.findViewById(R.id.fullScreenOption);
        this.duplicateOption = root.findViewById(R.id.duplicateOption);
        this.labelText = root.findViewById(R.id.labelText);
        this.actionOption = root.findViewById(R.id.actionOption);
        this.strikeThroughOption = root.findViewById(R.id.strikeThroughOption);
        this.shareOption = root.findViewById(R.id.shareOption);
        this.copyOption = root.findViewById(R.id.copyOption);
        this.archive = root.findViewById(R.id.archive);
        this.reminder = root.findViewById(R.id.reminder);
        this.recycleBinOption = root.findViewById(R.id.recycleBinOption);
        this.delete = root.findViewById(R.id.delete);
        this.extraOptionLayout = root.findViewById(R.id.extraOptionLayout);
        this.extraOption = root.findViewById(R.id.extraOption);
        this.extraOptionText = root.findViewById(R.id.extraOptionText);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent with attachToRoot false returns the layout's root unattached, so the
     * caller must place it in a popup or window. With no parent, the root's own layout_ attributes
     * from the XML are not applied.
     */
    public static PopupMenuBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
        return new PopupMenuBinding((LinearLayout) inflater.inflate(R.layout.checklist_popup_menu, null, false));
    }
}
