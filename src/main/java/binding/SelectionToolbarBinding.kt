package binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/**
 * Views of recycle_archive's selection bar (recycle_archive_selection_bar): leave selection
 * (checkButton), the count, archive, restore, delete, select all (checkIcon) and close.
 */
class SelectionToolbarBinding(val root: ConstraintLayout) {
    val checkButton: ImageView = root.findViewById(R.id.checkButton)
    val countText: TextView = root.findViewById(R.id.countText)
    val archiveButton: ImageView = root.findViewById(R.id.archiveButton)
    val restoreButton: ImageView = root.findViewById(R.id.restoreButton)
    val deleteButton: ImageView = root.findViewById(R.id.deleteButton)
    val checkIcon: ImageView = root.findViewById(R.id.checkIcon)
    val closeButton: ImageView = root.findViewById(R.id.closeButton)
}
