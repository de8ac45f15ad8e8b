/*
 * Looks up the three alternative checklist layouts, the two note fields and the remove and check
 * buttons once, when a row is created, so CheckListAdapter can toggle and fill them on each bind.
 * The adapter reference lets binding reach the adapter's readOnly and focusPending state.
 */
package app.colorpicker

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.my.notepad.R

class CheckListViewHolder(val adapter: CheckListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    companion object { const val NO_FLAGS = 0 }
    val addLayout: ConstraintLayout = view.findViewById(R.id.add_note_layout)
    val checkedLayout: ConstraintLayout = view.findViewById(R.id.checked_layout)
    val uncheckedLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.unchecked_layout)
    val uncheckedNote: EditText = view.findViewById<EditText>(R.id.unchecked_field)
    val checkedNote: EditText = view.findViewById<EditText>(R.id.checked_field)
    val removeButton: ImageView = view.findViewById<ImageView>(R.id.cancel_button)
    val editButton: ImageView = view.findViewById<ImageView>(R.id.checked_button)
}
