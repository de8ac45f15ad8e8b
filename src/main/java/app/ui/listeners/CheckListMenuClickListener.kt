/*
 * Carries out the checklist editor's popup menu rows, each listener built with a type and the
 * PopupWindow it belongs to. Every branch ends by dismissing that window. Some rows flip flags on
 * the activity's note or its title; duplicate, share and copy read the title, date text and
 * adapter items from the screen.
 */
package app.ui.listeners

import android.graphics.Paint
import android.view.View
import android.widget.PopupWindow
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import app.notepad.prefs.AppUtils

class CheckListMenuClickListener(
    val list: AddCheckList,
    val window: PopupWindow,
    val type: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                list.toggleFullScreen()
                window.dismiss()
            }

            1 -> {
                // The title, items and colour reach note only when saving, so the copy takes them
                // from the screen as onBackPressed would save them.
                list.viewBinding.titleEdit.requestFocus()
                // Empty rows are dropped; a null adapter gives an empty list, so the copy then
                // stores an empty item array.
                val items = list.checkListAdapter?.items.orEmpty().filter { it.note.isNotEmpty() }
                val heading = list.viewBinding.titleEdit.text.toString().trim()
                val color = AppUtils.getPreference(list, "selected_color").toString()
                // A note with no colour gets the selected filter colour, or the default colour
                // setting when that filter is "all"; a note that already has a colour keeps it.
                val noteColor = list.note.noteColor.ifEmpty { if (color == "all") AppUtils.getPreference(list, "setting_default_color").toString() else color }
                // The copy keeps every other field of the note and gets the trimmed title, the
                // items as JSON and isCheckList set to true.
                list.viewModel.duplicateNote(list, list.note.copy(heading = heading, notes = list.gson.toJson(items), isCheckList = true, noteColor = noteColor))
                window.dismiss()
            }

            2 -> {
                list.note.isCheck = !list.note.isCheck
                if (list.note.isCheck) list.viewBinding.titleEdit.paintFlags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                else list.viewBinding.titleEdit.paintFlags =
                    list.viewBinding.titleEdit.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
                window.dismiss()
            }

            3 -> {
                // Non-empty item texts are joined, each followed by a newline: items "a", "", "b"
                // give "a\nb\n". Only unticked and ticked items count, not the hidden row a tick
                // leaves behind nor the add row. A null adapter or item list leaves it empty.
                var list2 = ""
                list.checkListAdapter?.items?.forEach {
                    if (it.note.isNotEmpty() && (it.type == "un check" || it.type == "check")) {
                        list2 = "$list2${it.note}\n"
                    }

                }
                // Sharing needs both a title and item text; if either is empty only a message is
                // shown. The date text is passed as the heading.
                if (list.viewBinding.titleEdit.text.toString().isNotEmpty() && list2.isNotEmpty()) {
                    val tittle = list.viewBinding.titleEdit.text.toString()
                    val heading = list.viewBinding.dateText.text.toString()
                    AppUtils.shareNote(list, tittle, list2, heading)
                } else {
                    AppUtils.showToast(list, list.getString(R.string.note_empty_msg))

                }
                window.dismiss()
            }

            4 -> {
                // Same item filter as sharing, but no title is needed: text is copied whenever
                // some item text exists, and otherwise nothing is copied and no message is shown.
                var list2 = ""
                list.checkListAdapter?.items?.forEach {
                    if (it.note.isNotEmpty() && (it.type == "un check" || it.type == "check")) {
                        list2 = "$list2${it.note}\n"
                    }

                }
                val tittle = list.viewBinding.titleEdit.text.toString()
                val heading = list.viewBinding.dateText.text.toString()
                if (list2.isNotEmpty()) {
                    AppUtils.copyToClipboard(list, "Heading : ${tittle}\nDate : $heading\nNote : $list2")

                }
                window.dismiss()

            }

            else -> {
                // Only the flag changes here; no icon or view is updated.
                list.note.isArchive = !list.note.isArchive
                window.dismiss()
            }
        }

    }

}
