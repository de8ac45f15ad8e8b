/*
 * Caches a color-tag row's layout, icon, dot and editable name once at creation; the adapter
 * reference gives binding access to the adapter's context.
 */
package app.colorpicker

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.my.notepad.R

class ColorTagViewHolder(val adapter: ColorTagAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val colorLayout: LinearLayout = view.findViewById(R.id.color_layout)
    val colorIcon: ImageView = view.findViewById<ImageView>(R.id.color_icon)
    val colorDot: ImageView = view.findViewById<ImageView>(R.id.color_dot)
    val colorName: EditText = view.findViewById<EditText>(R.id.simple_title)
}
