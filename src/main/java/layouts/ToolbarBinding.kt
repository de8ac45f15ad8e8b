package layouts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.my.notepad.R

/** Views of the widget note picker's toolbar (note_selection_toolbar): title, back and the icons the picker hides. */
class ToolbarBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val backButton: ImageView = root.findViewById(R.id.backButton)
    val searchIcon: ImageView = root.findViewById(R.id.searchIcon)
    val deleteIcon: ImageView = root.findViewById(R.id.deleteIcon)
    val moreIcon: ImageView = root.findViewById(R.id.moreIcon)

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarBinding = ToolbarBinding(view)
    }
}
