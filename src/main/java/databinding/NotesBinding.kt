/*
 * Finds the notes tab's views once from an inflated fragment_notes root. The top area is split
 * into two nested holders: Toolbar, and SelectionBar for the views under the selectionBar id. Both
 * nested holders are given the whole root, so their lookups are not limited to a sub-view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.my.notepad.R

/** Views of the notes tab (fragment_notes). */
class NotesBinding(val root: RelativeLayout) {
    /**
     * Lookups run at construction. A missing id fails here with a NullPointerException, and a view
     * of another class fails with a ClassCastException.
     */
    val fabMenu: FloatingActionsMenu = root.findViewById(R.id.fabMenu)
    val addNotes: FloatingActionButton = root.findViewById(R.id.addNotes)
    val addWeb: FloatingActionButton = root.findViewById(R.id.addWeb)
    val addChecklist: FloatingActionButton = root.findViewById(R.id.addChecklist)
    val addFile: FloatingActionButton = root.findViewById(R.id.addFile)
    val clearFilterButton: TextView = root.findViewById(R.id.clearFilterButton)
    val addFirstNoteLayout: View = root.findViewById(R.id.addFirstNoteLayout)
    val placeHolder: LinearLayout = root.findViewById(R.id.placeHolder)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    /**
     * Toolbar and SelectionBar receive root rather than their own container. Every id they use
     * must therefore be unique across fragment_notes, or the first match found wins.
     */
    val toolbar = Toolbar(root)
    val selectionBar = SelectionBar(root)

    class Toolbar(view: View) {
        val toolbarLayout: LinearLayout = view.findViewById(R.id.toolbarLayout)
        val badgeIcon: ImageView = view.findViewById(R.id.badgeIcon)
        val notesdrawerbtn: ImageView = view.findViewById(R.id.notesdrawerbtn)
        val searchbtn: ImageView = view.findViewById(R.id.searchbtn)
        val selectButton: ImageView = view.findViewById(R.id.selectButton)
        val settingsButton: ImageView = view.findViewById(R.id.settingsButton)
    }

    class SelectionBar(view: View) {
        /**
         * root is the selectionBar view itself, found by id. badgeIcon is looked up as
         * selectionBadgeIcon, so it does not resolve to the toolbar's badgeIcon.
         */
        val root: LinearLayout = view.findViewById(R.id.selectionBar)
        val badgeIcon: ImageView = view.findViewById(R.id.selectionBadgeIcon)
        val backbutton: ImageView = view.findViewById(R.id.backbutton)
        val checkboxtoggle: ImageView = view.findViewById(R.id.checkboxtoggle)
        val deletebutton: ImageView = view.findViewById(R.id.deletebutton)
        val pinnedbtn: ImageView = view.findViewById(R.id.pinnedbtn)
        val textSelected: TextView = view.findViewById(R.id.textSelected)
    }

    companion object {
        /**
         * The cast needs the returned view to be a RelativeLayout. With attachToParent true the
         * inflater returns the parent instead, so the parent would then have to be a
         * RelativeLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotesBinding =
            NotesBinding(inflater.inflate(R.layout.fragment_notes, parent, attachToParent) as RelativeLayout)
    }
}
