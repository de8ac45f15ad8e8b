/*
 * Moves checklist rows between unchecked and checked states inside CheckListAdapter.items,
 * notifying the adapter of each change and hiding the keyboard afterwards. The constructor used
 * sets action: 0 handles a checked row, 1 an unchecked one. Checking hides the original in place
 * and inserts a "check" copy after the last "add" row. Unchecking removes the checked row and
 * restores any item with the same id.
 */
package app.colorpicker

import android.util.Log
import android.view.View
import com.my.notepad.model.CheckListModel
import app.notepad.prefs.AppUtils

class CheckListClickListener : View.OnClickListener {
    private val holder: CheckListViewHolder?
    private val adapter: CheckListAdapter?
    private val model: CheckListModel?
    private var action = 0

    /**
     * Argument order model, holder, adapter selects action 0, the checked row.
     */
    constructor(
        model: CheckListModel?,
        holder: CheckListViewHolder?,
        adapter: CheckListAdapter?
    ) {
        this.model = model
        this.holder = holder
        this.adapter = adapter
        action = 0
    }

    /**
     * Order holder, adapter, model selects action 1, the unchecked row.
     */
    constructor(
        holder: CheckListViewHolder?,
        adapter: CheckListAdapter?,
        model: CheckListModel?
    ) {
        this.holder = holder
        this.adapter = adapter
        this.model = model
        action = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            0 ->                 // on checkbox click
                {
                    Log.d("CheckList", "checkBox: ")
                    val tempModel = model!!.copy()
                    tempModel.note = holder!!.checkedNote.text.toString()
                    adapter!!.items.remove(model)
                    adapter.notifyItemRemoved(holder.adapterPosition)
                    // index counts positions in the list after the removal, matching what
                    // notifyItemChanged expects.
                    var index = 0
                    for (tempModel1 in adapter.items) {
                        if (tempModel1.id == tempModel.id) {
                            tempModel1.type = "un check"
                            tempModel1.note = tempModel.note
                            adapter.notifyItemChanged(index, tempModel1)
                        }
                        index++
                    }
                    AppUtils.hideKeyboard(adapter.activity)
                }

            else -> {
                val note = holder!!.uncheckedNote
                val length = note.text.toString().length
                // An empty unchecked row is deleted instead of being checked.
                if (length == 0) {
                    Log.d("CheckList", "UnCheckBox: Empty")
                    adapter!!.items.remove(model)
                    adapter.notifyItemRemoved(holder.adapterPosition)
                    AppUtils.hideKeyboard(adapter.activity)
                } else {
                    Log.d("CheckList", "UnCheckBox: not Empty")
                    // remove focus from current note
                    note.clearFocus()

                    // find the position right after the last "type: add" row
                    var currentPosition = 0
                    // With rows [un check, un check, add, check] the last "add" is at 2, so the
                    // copy goes in at 3; with no "add" row it goes in at 0.
                    for ((index, model) in adapter!!.items.withIndex()) {
                        if (model.type == "add") {
                            currentPosition = index + 1
                        }
                    }

                    // change type to hide
                    model!!.type = "hide"

                    // copy as checked item
                    val tempModel = model.copy()
                    // The original stays in items with type "hide" instead of being removed.
                    tempModel.type = "check"

                    // add data to current position
                    adapter.items.add(currentPosition, tempModel)

                    // focus for next data
                    note.requestFocus()

                    adapter.notifyItemInserted(currentPosition)
                    // All rows are rebound because positions shifted and a row changed type.
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                    AppUtils.hideKeyboard(adapter.activity)
                }
            }
        }
    }
}
