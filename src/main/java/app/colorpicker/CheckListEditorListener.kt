package app.colorpicker

import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.my.notepad.model.CheckListModel

class CheckListEditorListener(
    val adapter: CheckListAdapter,
    val holder: CheckListViewHolder,
) : TextView.OnEditorActionListener {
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

            // replace the row before the add row with the trimmed current text
            if (itemPos > 0 && tempPos < adapter.items.size) {
                Log.d("CheckList_NEW", "My if condition curr index " + tempPos)
                // Replaces the row above the add row with the trimmed text. This is skipped when
                // the add row is first or absent.
                adapter.items.removeAt(tempPos - 1)
                adapter.items.add(
                    tempPos - 1, CheckListModel(
                        System.currentTimeMillis(),
                        holder.uncheckedNote.text.toString().trim(),
                        "un check"
                    )
                )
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
