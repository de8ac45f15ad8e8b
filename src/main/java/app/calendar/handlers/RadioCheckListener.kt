/*
 * Saves the option picked in a popup's radio group to preferences, then closes the popup and runs
 * the callback. Mode 0 stores the checked button's text under "sort_by". Any other mode maps the
 * two layout button ids to "list" or "grid" under "main_list_item_type".
 */
package app.calendar.handlers

import android.view.View
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.fragments.NotesFragment

class RadioCheckListener(
    val fragment: NotesFragment,
    val window: PopupWindow,
    val onSelected: () -> Unit,
    val mode: Int,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (mode) {
            // sort order chosen
            0 -> {
                val radio = group.findViewById<View>(checkedId) as RadioButton
                // Only the newly checked button passes this test. Its label text is the value the
                // sort popup later compares with to preselect a button.
                if (radio.isChecked) {
                    val ctx = fragment.context
                    // With no context the choice is not saved, but the window still closes and the
                    // callback still runs.
                    if (ctx != null) {
                        AppUtils.saveToPreferences(radio.text, ctx, "string", "sort_by")
                    }
                    window.dismiss()
                    onSelected()
                }
            }
            // list or grid layout chosen
            else -> {
                // An id that matches neither button saves nothing, yet the window is still
                // dismissed and onSelected still runs.
                when (checkedId) {
                    R.id.listBtn -> AppUtils.saveToPreferences("list", fragment.requireContext(), "string", "main_list_item_type")
                    R.id.gridBtn -> AppUtils.saveToPreferences("grid", fragment.requireContext(), "string", "main_list_item_type")
                }
                window.dismiss()
                onSelected()
            }
        }
    }
}
