/*
 * Shows a reminder item's date and time under the checklist title, or stores a lock flag,
 * depending on the type given at construction. As an (Any?) -> Unit it can be passed wherever a
 * callback receives a single result, and in the reminder branches a null result hides the reminder
 * text.
 */
package app.ui.listeners

import android.graphics.Paint
import android.view.View
import android.widget.Toast
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import entity.CheckListItem

/**
 * type 1 stores a Boolean as the note's lock flag. 0 and every other value show a
 * CheckListItem's date and time as the reminder; a newly set one (type 2) also marks the note.
 */
class CheckListItemUpdater(val list: AddCheckList, val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                if (p1 != null) {
                    list.viewBinding.reminderText.text = "${(p1 as CheckListItem).date} ${p1.time}"
                    // A completed item strikes the text through; otherwise the text takes the
                    // title's paint flags with strike-through removed, replacing its own flags.
                    if (p1.isComplete) list.viewBinding.reminderText.paintFlags =
                        Paint.STRIKE_THRU_TEXT_FLAG
                    else list.viewBinding.reminderText.paintFlags =
                        list.viewBinding.titleEdit.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())

                } else {
                    list.viewBinding.reminderText.visibility = View.GONE
                }
            }

            1 -> {
                // The cast needs a non-null Boolean; any other value throws here.
                list.note.isLock = p1 as Boolean
                Toast.makeText(
                    list, list.resources.getString(R.string.restore_note),
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                if (p1 != null) {
                    // Unlike type 0, this path also makes the text visible, so it works when the
                    // reminder line was hidden before.
                    list.note.isReminder = true
                    list.viewBinding.reminderText.visibility = View.VISIBLE
                    list.viewBinding.reminderText.text = "${(p1 as CheckListItem).date} ${p1.time}"
                    if (p1.isComplete) list.viewBinding.reminderText.paintFlags =
                        Paint.STRIKE_THRU_TEXT_FLAG
                    else list.viewBinding.reminderText.paintFlags =
                        list.viewBinding.titleEdit.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())

                } else {
                    list.viewBinding.reminderText.visibility = View.GONE
                }

            }
        }
    }
}
