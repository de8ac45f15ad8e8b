/*
 * Looks up the recycle and archive toolbar's views once from the root the caller gives. It also
 * offers two static binders: one for this toolbar and one that wraps a view as a
 * SelectionToolbarBinding.
 */
package views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.SelectionToolbarBinding
import com.my.notepad.R

/**
 * Views of recycle_archive's toolbar (recycle_archive_toolbar): back, title, the "Select" text
 * (actionView), the premium badge and the search, menu and options icons.
 */
class ToolbarBinding(val root: ConstraintLayout) {
    val backButton: ImageView = root.findViewById(R.id.backButton)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val premiumText: TextView = root.findViewById(R.id.premiumText)
    /**
     * This field is named actionView but reads the selectText id.
     */
    val actionView: TextView = root.findViewById(R.id.selectText)
    val searchButton: ImageView = root.findViewById(R.id.searchButton)
    val menuButton: ImageView = root.findViewById(R.id.menuButton)
    val optionsButton: ImageView = root.findViewById(R.id.optionsButton)

    companion object {
        @JvmStatic
        fun bindToolbar(view: View): ToolbarBinding = ToolbarBinding(view as ConstraintLayout)

        // Uses the same ConstraintLayout cast as bindToolbar, so a view of another type throws
        // ClassCastException.
        @JvmStatic
        fun bindSelectionBar(view: View): SelectionToolbarBinding = SelectionToolbarBinding(view as ConstraintLayout)
    }
}
