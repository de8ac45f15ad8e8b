package app.colorpicker

import android.util.Log
import android.view.View
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.my.notepad.model.CheckListModel

class CheckListEditorListener(
    val adapter: CheckListAdapter,
    val holder: CheckListViewHolder,
) : TextView.OnEditorActionListener, View.OnClickListener {
    // The add row: a blank row goes in above it, as with the keyboard's Next.
    override fun onClick(v: View?) {
        onEditorAction(null, EditorInfo.IME_ACTION_NEXT, null)
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's Next action is consumed; other actions return false and get default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Handle keyboard next button pressed
            Log.d("CheckList_NEW", "unCheckText: Keyboard next button")
            adapter.focusPending = true
            var itemPos = 0
            // Ends at the last "add" row, or stays 0 when there is none.
            for ((position, model) in adapter.items.withIndex()) {
                Log.d("CheckList_NEW", "keyboardClickForLoop: ${model.note}")
                // Check index where "type" == "add"
                if (model.type == "add") {
                    itemPos = position
                }
            }

            // find add position
            val tempPos = itemPos

            // the edited row (above the add row) keeps the trimmed current text
            val editPos = holder.adapterPosition
            if (editPos in 0 until tempPos) {
                Log.d("CheckList_NEW", "My if condition curr index " + editPos)
                adapter.items[editPos].note = holder.uncheckedNote.text.toString().trim()
            }

            // insert an empty unchecked row at the add position
            itemPos = tempPos
            val listModel =
                CheckListModel(System.currentTimeMillis(), "", "un check")
            // The blank row takes the add row's index and pushes the add row down one.
            adapter.items.add(itemPos, listModel)
            adapter.notifyItemInserted(itemPos)

            adapter.onAddClick()

            for (model in adapter.items) {
                Log.d("CheckList_NEW", "unCheckText:  " + model.type + "  " + model.note)
            }
            // Return true to indicate that the event has been consumed
            return true
        }
        // Return false to indicate that the event has not been consumed
        return false
    }

}
