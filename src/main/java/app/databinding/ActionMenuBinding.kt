/*
 * Inflates the export submenu without a parent and finds its three items by id while the object is
 * built, so the caller attaches root itself.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.my.notepad.R

/** Views of the editor's export submenu (editor_export_menu): text, image, PDF. */
class ActionMenuBinding(@JvmField val root: LinearLayout) {
    /**
     * Each lookup must find its id in editor_export_menu, or construction throws because these
     * fields are non-null.
     */
    @JvmField val exportTextItem: TextView = root.findViewById(R.id.exportTextItem)
    @JvmField val exportImageItem: TextView = root.findViewById(R.id.exportImageItem)
    @JvmField val exportPdfItem: TextView = root.findViewById(R.id.exportPdfItem)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActionMenuBinding =
            ActionMenuBinding(inflater.inflate(R.layout.editor_export_menu, null, false) as LinearLayout)
    }
}
