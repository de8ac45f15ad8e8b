/*
 * Dispatches the buttons of the RecycleArchive screen by action code. Code 0 sends the selected
 * ids to copyNotes, 5 to restoreNotes and any other unlisted code to lockNotes. Codes 1 and 2 go
 * back, 3 enters selection mode and 4 toggles select-all. Every branch except 1 and 2 reads the
 * "main_list_item_type" preference to choose between the activity's list adapter and grid adapter,
 * then repeats the same steps on that adapter. The note-changing branches gather the ids of items
 * with isSelect set, turn selectionMode off and pass the ids with the DataBase instance to the
 * activity's view model. They finish with resetSelection().
 */
package app.ui.listeners

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.activity.RecycleArchive
import com.my.notepad.database.DataBase
import app.notepad.prefs.AppUtils

class RecycleArchiveClickListener(private val activity: RecycleArchive, private val action: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                // Only the exact string "list" selects the list adapter; any other stored value
                // falls through to the grid adapter. If the chosen adapter is null, the whole
                // branch is skipped without a toast.
                if (AppUtils.getPreference(activity, "main_list_item_type").toString() == "list") {
                    activity.listAdapter?.let { adapter ->
                        // collects the selected ids and clears every selection
                        val selectedIds = adapter.items
                            .filterIndexed { _, item ->
                                val selected = item.isSelect
                                item.isSelect = false
                                selected
                            }
                            .map { it.id }
                        // Example: with items A (selected), B and C (selected), the ids become
                        // [A.id, C.id] and all three flags end up false. With none selected the
                        // list is empty, and only the toast below runs.
                        if (selectedIds.isNotEmpty()) {
                            // Selection mode and lastAnimatedPosition are reset before the view
                            // model call, so the adapter is already out of selection mode when the
                            // view model and resetSelection() run.
                            adapter.selectionMode = false
                            adapter.lastAnimatedPosition = 0
                            val viewModel = activity.viewModel
                            // The return value of getInstance is discarded. The next call reads
                            // DataBase.instance with !!, so it throws NullPointerException if
                            // getInstance leaves that field null.
                            if (DataBase.instance == null) {
                                DataBase.getInstance(activity)
                            }
                            viewModel.copyNotes(DataBase.instance!!, selectedIds)
                            // resetSelection() runs only after a non-empty selection has been
                            // handed to the view model.
                            activity.resetSelection()
                        } else {
                            // When no item was selected, nothing is passed to copyNotes and
                            // selection mode stays on. The restore and lock branches show their
                            // own messages in this case.
                            Toast.makeText(activity, activity.resources.getString(2132017859), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.gridAdapter?.let { adapter ->
                        val selectedIds = adapter.items
                            .filterIndexed{ _, item ->
                                val selected = item.isSelect
                                item.isSelect = false
                                selected
                            }
                            .map{ it.id }
                        if (selectedIds.isNotEmpty()) {
                            adapter.selectionMode = false
                            // The grid adapter keeps pendingCount where the list adapter keeps
                            // lastAnimatedPosition. Each branch resets and sets only the field of
                            // its own adapter type.
                            adapter.pendingCount = 0
                            val viewModel = activity.viewModel
                            if (DataBase.instance == null) {
                                DataBase.getInstance(activity)
                            }
                            viewModel.copyNotes(DataBase.instance!!, selectedIds)
                            activity.resetSelection()
                        } else {
                            Toast.makeText(activity, activity.resources.getString(2132017859), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Codes 1 and 2 both just forward to the activity's back handling.
            1 -> {
                activity.onBackPressed()
            }
            2 -> {
                activity.onBackPressed()
            }
            3 -> {
                // Swaps the normal toolbar for the selection bar and turns on selectionMode for
                // the current adapter. No item flags change here.
                activity.binding.toolbar.root.visibility = View.GONE
                activity.binding.selectionBar.root.visibility = View.VISIBLE
                if (AppUtils.getPreference(activity,"main_list_item_type").toString() == "list") {
                    activity.listAdapter?.selectionMode = true
                } else {
                    activity.gridAdapter?.selectionMode = true
                }
            }
            4 -> {
                // The flag is flipped first, before the adapter check, and then drives every step
                // below.
                activity.selectionActive = !activity.selectionActive
                if (AppUtils.getPreference(activity,"main_list_item_type").toString() == "list") {
                    activity.listAdapter?.let { adapter ->
                        if (activity.selectionActive) {
                            // Selecting all sets lastAnimatedPosition and the label to the item
                            // count: 12 items give 12 and "12 Selected". Deselecting gives 0 and
                            // "0 Selected".
                            adapter.lastAnimatedPosition = adapter.items.size
                            activity.binding.selectionBar.countText.text = "${adapter.items.size} Selected"
                            activity.binding.selectionBar.checkIcon.setImageResource(2131231481)
                        } else {
                            adapter.lastAnimatedPosition = 0
                            activity.binding.selectionBar.countText.text = "0 Selected"
                            activity.binding.selectionBar.checkIcon.setImageResource(2131231480)
                        }
                        // Every item's isSelect flag is copied from selectionActive.
                        // notifyItemRangeChanged(0, size) then makes the adapter rebind all rows
                        // so their check state redraws.
                        adapter.items.forEachIndexed { _, item ->
                            item.isSelect = activity.selectionActive
                        }
                        adapter.notifyItemRangeChanged(0, adapter.items.size)
                    }
                } else {
                    activity.gridAdapter?.let { adapter ->
                        if (activity.selectionActive) {
                            // pendingCount mirrors lastAnimatedPosition in the list branch: the
                            // item count when all are selected, 0 otherwise.
                            adapter.pendingCount = adapter.items.size
                            activity.binding.selectionBar.countText.text = "${adapter.items.size} Selected"
                            activity.binding.selectionBar.checkIcon.setImageResource(2131231481)
                        } else {
                            adapter.pendingCount = 0
                            activity.binding.selectionBar.countText.text = "0 Selected"
                            activity.binding.selectionBar.checkIcon.setImageResource(2131231480)
                        }
                        adapter.items.forEachIndexed { _, item ->
                            item.isSelect = activity.selectionActive
                        }
                        adapter.notifyItemRangeChanged(0, adapter.items.size)
                    }
                }
            }
            5 -> {
                if (AppUtils.getPreference(activity, "main_list_item_type").toString() == "list") {
                    activity.listAdapter?.let { adapter ->
                        val selectedIds = adapter.items
                            .filterIndexed { _, item ->
                                val selected = item.isSelect
                                item.isSelect = false
                                selected
                            }
                            .map { it.id }
                        if (selectedIds.isNotEmpty()) {
                            adapter.selectionMode = false
                            adapter.lastAnimatedPosition = 0
                            val viewModel = activity.viewModel
                            if (DataBase.instance == null) {
                                DataBase.getInstance(activity)
                            }
                            // Same flow as the copy branch, but the ids go to restoreNotes.
                            viewModel.restoreNotes(DataBase.instance!!, selectedIds)
                            activity.resetSelection()
                        } else {
                            Toast.makeText(activity, activity.resources.getString(2132017861), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.gridAdapter?.let { adapter ->
                        val selectedIds = adapter.items
                            .filterIndexed { _, item ->
                                val selected = item.isSelect
                                item.isSelect = false
                                selected
                            }
                            .map { it.id }
                        if (selectedIds.isNotEmpty()) {
                            adapter.selectionMode = false
                            adapter.pendingCount = 0
                            val viewModel = activity.viewModel
                            if (DataBase.instance == null) {
                                DataBase.getInstance(activity)
                            }
                            viewModel.restoreNotes(DataBase.instance!!, selectedIds)
                            activity.resetSelection()
                        } else {
                            Toast.makeText(activity, activity.resources.getString(2132017861), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                // Every action code not handled above ends here and sends the selection to
                // lockNotes, so a new code must get its own branch before this else.
                if (AppUtils.getPreference(activity,"main_list_item_type").toString() == "list") {
                    activity.listAdapter?.let { adapter ->
                        val selectedIds = adapter.items
                            .filterIndexed { _, item ->
                                val selected = item.isSelect
                                item.isSelect = false
                                selected
                            }
                            .map { it.id }
                        if (selectedIds.isNotEmpty()) {
                            adapter.selectionMode = false
                            adapter.lastAnimatedPosition = 0
                            val viewModel = activity.viewModel
                            if (DataBase.instance == null) {
                                DataBase.getInstance(activity)
                            }
                            viewModel.lockNotes(DataBase.instance!!, selectedIds)
                            activity.resetSelection()
                        } else {
                            // With an empty selection, only the toast is shown and no view model
                            // call is made.
                            Toast.makeText(activity, activity.resources.getString(2132017862), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.gridAdapter?.let { adapter ->
                        val selectedIds = adapter.items
                            .filterIndexed { _, item ->
                                val selected = item.isSelect
                                item.isSelect = false
                                selected
                            }
                            .map { it.id }
                        if (selectedIds.isNotEmpty()) {
                            adapter.selectionMode = false
                            adapter.pendingCount = 0
                            val viewModel = activity.viewModel
                            if (DataBase.instance == null) {
                                DataBase.getInstance(activity)
                            }
                            viewModel.lockNotes(DataBase.instance!!, selectedIds)
                            activity.resetSelection()
                        } else {
                            Toast.makeText(activity, activity.resources.getString(2132017862), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
