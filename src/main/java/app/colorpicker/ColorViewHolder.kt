/*
 * Row holder for MixedListAdapter that looks its child views up by id once, when it is built; a
 * missing id makes that non-null property fail at construction.
 */
package app.colorpicker

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.my.notepad.R

class ColorViewHolder(val adapter: MixedListAdapter, view: View) : RecyclerView.ViewHolder(view) {

    val icon: ImageView = view.findViewById(R.id.icon)
    val label: TextView = view.findViewById(R.id.label)
    val container: RelativeLayout = view.findViewById(R.id.container)
    val check: ImageView = view.findViewById(R.id.check)

}
