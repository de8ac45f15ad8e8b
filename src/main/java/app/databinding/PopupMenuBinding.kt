/*
 * Inflates the overflow menu without a parent and finds all twelve items by id while the object is
 * built, so the caller gets every option at once and attaches rootLayout itself.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.my.notepad.R

/** Views of the note editor's overflow menu (editor_popup_menu); each item is labelled with what it does. */
class PopupMenuBinding(@JvmField val rootLayout: LinearLayout) {
    /**
     * A missing id in editor_popup_menu makes construction throw, since these fields are non-null;
     * adding an item means adding its id to the layout and a field here.
     */
    @JvmField val shareOption: TextView = rootLayout.findViewById(R.id.shareOption)
    @JvmField val copyOption: TextView = rootLayout.findViewById(R.id.copyOption)
    @JvmField val removeLock: TextView = rootLayout.findViewById(R.id.removeLock)
    @JvmField val printOption: TextView = rootLayout.findViewById(R.id.printOption)
    @JvmField val colorOption: TextView = rootLayout.findViewById(R.id.colorOption)
    @JvmField val exportMenu: TextView = rootLayout.findViewById(R.id.exportMenu)
    @JvmField val saveAs: TextView = rootLayout.findViewById(R.id.saveAs)
    @JvmField val moreMenu: TextView = rootLayout.findViewById(R.id.moreMenu)
    @JvmField val archive: TextView = rootLayout.findViewById(R.id.archive)
    @JvmField val delete: TextView = rootLayout.findViewById(R.id.delete)
    @JvmField val reminder: TextView = rootLayout.findViewById(R.id.reminder)
    @JvmField val lock: TextView = rootLayout.findViewById(R.id.lock)

    companion object {
        // @JvmStatic and @JvmField expose inflate and the items to Java as a static method and
        // plain fields.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PopupMenuBinding =
            PopupMenuBinding(inflater.inflate(R.layout.editor_popup_menu, null, false) as LinearLayout)
    }
}
