/*
 * Opens one of two radio-button popups below an anchor view when clicked, then dismisses the popup
 * this listener was created with. Mode 0 inflates the list-or-grid picker. Any other mode
 * collapses the floating menu and inflates the sort picker. Each popup preselects the button that
 * matches the saved preference. It also attaches a RadioCheckListener, which saves the new choice,
 * closes the window and runs a NotesFragmentTask (mode 6 for layout, mode 5 for sort). Exceptions
 * thrown while building or showing a popup are logged and otherwise ignored.
 */
package app.calendar.handlers

import android.view.ViewGroup
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.notepad.prefs.AppUtils
import com.my.notepad.fragments.NotesFragment
import popup.AdResponse
import sort.SearchBarViews

class PopupClickListener(
    val fragment: NotesFragment,
    val anchor: View,
    val popup: PopupWindow,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // popup for choosing list or grid layout
            0 -> {
                val onSelected = NotesFragmentTask(fragment, 6)
                try {
                    val binding = AdResponse.inflate(
                        fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    )
                    val root = binding.root as ConstraintLayout
                    // true makes the window focusable.
                    val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    popupWindow.elevation = 5.0f
                    popupWindow.animationStyle = 2132082693
                    anchor.getLocationInWindow(IntArray(2))
                    // If the context is null, the chain yields null and toString gives "null".
                    // That is not "list", so the grid button is preselected.
                    val current = (fragment.context?.let { AppUtils.getPreference(it, "main_list_item_type") }).toString()
                    if (current == "list") binding.listButton.isChecked = true else binding.gridButton.isChecked = true
                    // RadioCheckListener mode 1 is its layout branch, which matches this popup.
                    binding.radioGroup.setOnCheckedChangeListener(RadioCheckListener(fragment, popupWindow, onSelected, 1))
                    // Measuring with unspecified specs gives the content its natural size before
                    // it is shown, so measuredWidth is not zero when the offset below is computed.
                    root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    // The x offset moves the popup left by its own width minus 20 px. A 300 px
                    // wide popup gets an offset of -280, so its right edge sits 20 px past the
                    // anchor's start edge.
                    popupWindow.showAsDropDown(anchor, -root.measuredWidth + 20, 0, Gravity.START)
                } catch (e: Exception) {
                    Log.d("popupWindow", "showPopUpWindow: $e")
                }
            }
            // popup for choosing the sort order
            else -> {
                fragment.binding.fabMenu.collapse()
                val onSelected = NotesFragmentTask(fragment, 5)
                try {
                    val binding = SearchBarViews.inflate(
                        fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    )
                    val root = binding.root as ConstraintLayout
                    val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    popupWindow.elevation = 5.0f
                    popupWindow.animationStyle = 2132082693
                    anchor.getLocationInWindow(IntArray(2))
                    val current = (fragment.context?.let { AppUtils.getPreference(it, "sort_by") }).toString()
                    // Only these four labels preselect a button. Any other stored value leaves the
                    // group unchecked.
                    when (current) {
                        "Name A-Z" -> binding.nameAzButton.isChecked = true
                        "Name Z-A" -> binding.nameZaButton.isChecked = true
                        "Color" -> binding.colorButton.isChecked = true
                        "Modified Time" -> binding.modifiedTimeButton.isChecked = true
                    }
                    binding.radioGroup.setOnCheckedChangeListener(RadioCheckListener(fragment, popupWindow, onSelected, 0))
                    root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    popupWindow.showAsDropDown(anchor, -root.measuredWidth + 20, 0, Gravity.START)
                } catch (e: Exception) {
                    Log.d("popupWindow", "showPopUpWindow: $e")
                }
            }
        }
        // This runs after either branch, including when the try block failed and its exception was
        // logged.
        popup.dismiss()
    }
}
