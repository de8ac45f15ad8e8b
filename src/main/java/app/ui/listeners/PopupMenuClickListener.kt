/*
 * Opens one of two secondary popups next to an anchor view: menuType 0 builds the share menu and
 * any other value builds the export menu. Each branch inflates a binding, wraps it in a new
 * PopupWindow, wires its items to MenuItemClickListener with that item's mode, measures the view
 * and drops it down beside the anchor. Afterwards the popupWindow passed in, the menu that led
 * here, is dismissed even if building the new one failed.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import app.databinding.ActionMenuBinding
import app.viewbinding.LanguageActivityBinding

import com.my.notepad.R
import com.my.notepad.activity.AddNotes

/**
 * popupWindow is the parent menu to close; inside each try, a local of the same name holds the new
 * popup and shadows it.
 */
class PopupMenuClickListener(
    val notes: AddNotes,
    val anchorView: View,
    val popupWindow: PopupWindow,
    val menuType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (menuType) {
            0 -> {//share
                try {
                    val inflater = notes.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The share menu's root is cast to LinearLayout; a different root type throws,
                    // and the catch below handles it.
                    val popupBinding = LanguageActivityBinding.inflate(inflater)
                    val popupView = popupBinding.root as LinearLayout
                    // The last argument makes the new window focusable.
                    val popupWindow = PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true
                    ).apply {
                        elevation = 5.0f
                        animationStyle = R.style.popup_window_animation
                    }
                    // Set click listeners for the menu items
                    (popupBinding.shareTextItem as TextView).setOnClickListener(
                        MenuItemClickListener(notes, popupWindow, 9)
                    )
                    (popupBinding.shareImageItem as TextView).setOnClickListener(
                        MenuItemClickListener(notes, popupWindow, 10)
                    )
                    // Show PopupWindow below anchor view
                    popupView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // Measuring with UNSPECIFIED specs yields measuredWidth before the window is
                    // shown. With START gravity, an x offset of -width + 20 puts the popup's right
                    // edge 20 px past the anchor's left edge.
                    popupWindow.showAsDropDown(
                        anchorView, // The anchor view
                        -popupView.measuredWidth + 20,
                        0,
                        Gravity.START
                    )
                } catch (e: Exception) {
                    // A failure is only logged under the tag popupWindow, and the parent menu is
                    // still closed next.
                    Log.d("popupWindow", "showPopUpWindow: $e")
                }
                // This closes the constructor's popupWindow, not the share popup just shown.
                popupWindow.dismiss()
            }

            else -> {//export
                try {
                    val inflater = notes.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The export menu uses ActionMenuBinding, and its root is used without a cast.
                    val popupBinding = ActionMenuBinding.inflate(inflater)

                    val popupView = popupBinding.root
                    val popupWindow = PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true
                    ).apply {
                        elevation = 5.0f
                        animationStyle = R.style.popup_window_animation
                    }
                    // Set click listeners for the menu items
                    popupBinding.exportTextItem.setOnClickListener(
                        MenuItemClickListener(notes, popupWindow, 6)
                    )
                    // Mode 7 renders through CalendarHelper, while mode 8 on the next item draws
                    // the PDF.
                    popupBinding.exportImageItem.setOnClickListener(
                        MenuItemClickListener(notes, popupWindow, 7)
                    )
                    popupBinding.exportPdfItem.setOnClickListener(
                        MenuItemClickListener(notes, popupWindow, 8)
                    )

                    // Show PopupWindow below anchor view
                    popupView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // This uses the same offset as the share menu, right-aligned 20 px past the
                    // anchor's left edge.
                    popupWindow.showAsDropDown(
                    anchorView, // The anchor view
                    -popupView.measuredWidth + 20,
                    0,
                    Gravity.START
                    )
                } catch (e: Exception) {
                    Log.d("popupWindow", "showPopUpWindow: $e")
                }
                popupWindow.dismiss()
            }
        }
    }
}
