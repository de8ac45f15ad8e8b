package toolbar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/** Views of the tabs' toolbar (calendar_toolbar; the calendar and AI tabs): title, premium (share) icon and the icons a tab hides. */
class ToolbarBinding(val root: ConstraintLayout) {
    val menuIcon: ImageView = root.findViewById(R.id.menuIcon)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val shareIcon: ImageView = root.findViewById(R.id.shareIcon)
    val searchIcon: ImageView = root.findViewById(R.id.searchIcon)
    val sortIcon: ImageView = root.findViewById(R.id.sortIcon)
    val moreIcon: ImageView = root.findViewById(R.id.moreIcon)

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarBinding = ToolbarBinding(view as ConstraintLayout)
    }
}
