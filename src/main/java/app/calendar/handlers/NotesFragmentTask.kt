/*
 * Wraps one of several fragment actions in an object that can be invoked later, so dialogs can
 * receive it as a plain callback. The action number picks the work: reloading notes, refreshing
 * the color filter, entering selection mode, unpinning the selected notes, or falling back to the
 * fragment's back-press handling.
 */
package app.calendar.handlers

import android.view.View
import android.widget.Toast
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.NotesFragment
import app.notepad.prefs.AppUtils

// Deferred actions run against the notes fragment, selected by [action].
class NotesFragmentTask(
    private val fragment: NotesFragment,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Actions 0, 5 and 6 all reload notes, and actions 3 and 4 both enter selection mode. Any
        // number without a branch runs the back-press handler.
        when (action) {
            0 -> fragment.loadNotes()
            1 -> fragment.updateColorFilter()
            2 -> {
                // Only the adapter matching the "main_list_item_type" preference is used. If that
                // adapter is null, nothing happens, not even the toast.
                if (AppUtils.getPreference(fragment.requireContext(),"main_list_item_type").toString()=="list"){
                    fragment.listAdapter?.let { adapter ->
                        val notes = adapter.items.filter { it.isSelect }.map { it.id }

                        // The id list comes from filter and map, so it is never null and this acts
                        // as an emptiness check. With selected ids [4, 9], the adapter leaves
                        // selection mode, every item is deselected and both notes are unpinned
                        // through an ArrayList copy. The normal toolbar then replaces the
                        // selection bar, whose count resets to "0 Selected".
                        if (!notes.isNullOrEmpty()){
                            adapter.selectionMode=false
                            adapter.lastAnimatedPosition=0
                            adapter.items.forEach {
                                it.isSelect=false

                            }
                            fragment.getViewModel().unpinNotes(DataBase.getInstance(fragment.requireContext()),ArrayList(notes))
                            fragment.binding.toolbar.toolbarLayout.visibility=View.VISIBLE
                            fragment.binding.selectionBar.root.visibility=View.GONE
                            fragment.binding.selectionBar.textSelected.text= "0 Selected"
                            fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231480)
                        }else{
                            // With nothing selected, the selection state is left untouched and a
                            // short toast from a string resource is shown.
                            val message = fragment.resources.getString(2132017861)
                            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }else{
                    fragment.gridAdapter?.let { adapter ->
                        val notes = adapter.items.filter { it.isSelect }.map { it.id }

                        if (!notes.isNullOrEmpty()){
                            adapter.selectionMode=false
                            // The grid branch matches the list branch, except that it resets
                            // pendingCount in place of lastAnimatedPosition.
                            adapter.pendingCount=0

                            adapter.items.forEach {
                                it.isSelect=false

                            }
                            fragment.getViewModel().unpinNotes(DataBase.getInstance(fragment.requireContext()),ArrayList(notes))
                            fragment.binding.toolbar.toolbarLayout.visibility=View.VISIBLE
                            fragment.binding.selectionBar.root.visibility=View.GONE
                            fragment.binding.selectionBar.textSelected.text= "0 Selected"
                            fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231480)
                        }else{
                            val message = fragment.resources.getString(2132017861)
                            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
            3 -> {
                fragment.enterSelectionMode()
            }
            4 -> {
                fragment.enterSelectionMode()
            }
            5 -> fragment.loadNotes()
            6 -> {
                fragment.loadNotes()

            }
            else -> NotesFragment.handleBackPress(fragment)
        }
    }
}
