/*
 * Inflates one note row and looks up its views once, at construction. The adapter can then fill
 * the heading, subtitle, color strip and status icons without a new lookup for each bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/** Views of one note row in the list (item_layout). */
class ItemLayoutBinding(val root: ConstraintLayout) {
    /**
     * An inner ConstraintLayout with its own id, separate from root.
     */
    val container: ConstraintLayout = root.findViewById(R.id.container)
    val deleteIcon: ImageView = root.findViewById(R.id.deleteIcon)
    val pinIcon: ImageView = root.findViewById(R.id.pinIcon)
    /**
     * pinIcon and pinBadge are two separate views.
     */
    val pinBadge: ImageView = root.findViewById(R.id.pinBadge)
    val heading: TextView = root.findViewById(R.id.heading)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    /**
     * Typed only as a plain View.
     */
    val colorStrip: View = root.findViewById(R.id.colorStrip)
    val attachmentIcon: ImageView = root.findViewById(R.id.attachmentIcon)
    val reminderIcon: ImageView = root.findViewById(R.id.reminderIcon)
    val bookmarkIcon: ImageView = root.findViewById(R.id.bookmarkIcon)
    val lockIcon: ImageView = root.findViewById(R.id.lockIcon)
    val checklistText: TextView = root.findViewById(R.id.checklistText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemLayoutBinding =
            ItemLayoutBinding(inflater.inflate(R.layout.item_layout, parent, attachToParent) as ConstraintLayout)
    }
}
