/*
 * Performs the action for an item chosen in one of the notes popups, then dismisses the popup it
 * was given, so the caller need not do so. The id fixed at construction selects the action:
 * entering selection mode, opening the note color dialog, pinning the selected notes, or sharing
 * the first selected note.
 */
package app.calendar.handlers

import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.dialog.NoteColorDialog
import app.notepad.prefs.AppUtils
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.NotesFragment
import app.notes.ActionInvoker

// Handles the items of the notes popup menus and closes the popup afterwards.
class PopupItemClickListener(
    private val fragment: NotesFragment,
    private val popupWindow: PopupWindow,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id){
            0->{
                fragment.enterSelectionMode()
                popupWindow.dismiss()
            }
            1->{
                // The color dialog opens only when both a context and the list adapter exist.
                // ActionInvoker receives the adapter, fragment, context and action 4, and the
                // popup is dismissed either way.
                fragment.context?.let { context ->
                    fragment.listAdapter?.let { it1 ->
                        NoteColorDialog(context,"",false,"note_color",
                            ActionInvoker(it1,fragment,context,4)).show()
                    }

                }
                popupWindow.dismiss()
            }

            2->{
                if (AppUtils.getPreference(fragment.requireContext(),"main_list_item_type").toString()=="list"){
                    fragment.listAdapter?.let { adapter ->
                        val selectIds = adapter.items.filter { it.isSelected }.map { it.id }
                        // The item flags are cleared before the emptiness check, so the list ends
                        // up deselected in both outcomes. The ids were collected first, so the pin
                        // call still receives them.
                        adapter.items.forEach { it.isSelected = false }
                        if (!selectIds.isNullOrEmpty()){
                            // For selected ids [2, 7], both notes are pinned and clearSelection
                            // resets the adapter. With none selected, only a short toast appears.
                            fragment.viewModel.pinNotes(DataBase.getInstance(fragment.requireContext()),selectIds)
                            fragment.clearSelection(adapter)
                        }else{
                            val message = fragment.resources.getString(2132017859)
                            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }


                }else{
                    fragment.gridAdapter?.let { adapter ->
                        val selectIds = adapter.items.filter { it.isSelected }.map { it.id }
                        adapter.items.forEach { it.isSelected = false }
                        if (!selectIds.isNullOrEmpty()){
                            fragment.viewModel.pinNotes(DataBase.getInstance(fragment.requireContext()),selectIds)
                            fragment.clearSelection(adapter)
                        }else{
                            val message = fragment.resources.getString(2132017859)
                            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }

                }
                popupWindow.dismiss()
            }

            else->{
                // Every other id shares a note. Only the list adapter is read, and only the first
                // selected item is used.
                val noteList = fragment.listAdapter?.items?.filter { it -> it.isSelected }
                val title = noteList?.getOrNull(0)?.title
                val content = noteList?.getOrNull(0)?.content
                // A missing description becomes an empty string, so the share call receives a
                // non-null third value.
                val password = noteList?.getOrNull(0)?.description ?: ""

                // Nothing is shared or shown when there is no selected item or its title or
                // content is null. Sharing needs at least one of title and content to be
                // non-empty; otherwise a toast says the note is empty.
                if (title != null && content != null) {
                    if (title.isNotEmpty()||content.isNotEmpty()){
                        fragment.context?.let { AppUtils.shareNote(it,title, content, password) }

                    }else{
                        Toast.makeText(fragment.context, "Can't share empty note", Toast.LENGTH_SHORT).show()

                    }

                }

                popupWindow.dismiss()


            }
        }

    }
}
