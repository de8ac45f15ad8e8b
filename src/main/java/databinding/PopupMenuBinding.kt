/*
 * Looks up the views of one grid note card once. Whoever binds a card can then fill its fields
 * without searching the tree again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/** Views of one note card in the grid (note_grid_item). */
class PopupMenuBinding(val rootView: ConstraintLayout) {
    val cardLayout: LinearLayout = rootView.findViewById(R.id.cardLayout)
    val selectedOverlay: View = rootView.findViewById(R.id.selectedOverlay)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val dateText: TextView = rootView.findViewById(R.id.dateText)
    val noteText: TextView = rootView.findViewById(R.id.noteText)
    val colorBar: View = rootView.findViewById(R.id.colorBar)
    val pinIcon: ImageView = rootView.findViewById(R.id.pinIcon)
    val favoriteIcon: ImageView = rootView.findViewById(R.id.favoriteIcon)
    val reminderIcon: ImageView = rootView.findViewById(R.id.reminderIcon)
    val lockIcon: ImageView = rootView.findViewById(R.id.lockIcon)
    /**
     * The card has exactly three fixed checklist rows. Showing more lines would need more views in
     * note_grid_item and more fields here.
     */
    val checkItem1: TextView = rootView.findViewById(R.id.checkItem1)
    val checkItem2: TextView = rootView.findViewById(R.id.checkItem2)
    val checkItem3: TextView = rootView.findViewById(R.id.checkItem3)
    val actionButton: ImageView = rootView.findViewById(R.id.actionButton)

    companion object {
        // Passing a parent with attachToParent false applies the layout params while the card
        // stays the returned view. With true, the cast fails unless the parent is itself a
        // ConstraintLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PopupMenuBinding =
            PopupMenuBinding(inflater.inflate(R.layout.note_grid_item, parent, attachToParent) as ConstraintLayout)
    }
}
