/*
 * Holds a simple row's container, title, action icon and main icon, looked up once when the row
 * view is created so binding code can fill them without repeated lookups.
 */
package app.colorpicker

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.my.notepad.R

class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: RelativeLayout = view.findViewById(R.id.color_layout)
    val titleText: TextView = view.findViewById(R.id.simple_title)
    val actionIcon: ImageView = view.findViewById(R.id.color_dot)
    val iconView: ImageView = view.findViewById(R.id.simple_icon)
}
