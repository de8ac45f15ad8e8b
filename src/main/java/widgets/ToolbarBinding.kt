package widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.my.notepad.R

/** Views of the lock settings screen's toolbar: back, title and three icons the screen hides. */
class ToolbarBinding(val root: View) {
    val backButton: ImageView = root.findViewById(R.id.lockToolbarBack)
    val titleText: TextView = root.findViewById(R.id.lockToolbarTitle)
    val imageOne: ImageView = root.findViewById(R.id.lockToolbarIcon1)
    val imageTwo: ImageView = root.findViewById(R.id.lockToolbarIcon2)
    val imageThree: ImageView = root.findViewById(R.id.lockToolbarIcon3)

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarBinding = ToolbarBinding(view)
    }
}
