/*
 * Builds a note's action popup from an inflated layout, wires each entry to a listener that
 * captures the note, the popup and the database, then shows it beside the anchor view.
 */
package app.notes

import android.view.Gravity
import android.view.ViewGroup
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.notepad.R
import com.my.notepad.database.DataBase
import databinding.CalendarBinding
import entity.NoteItem

/**
 * The long-press popup of a note in a list. Creates the database instance on first use, so the
 * listeners below can use DataBase.instance without it being null.
 */
fun NoteActionsViewModel.showNoteMenu(context: Activity, anchor: View, item: NoteItem) {
    DataBase.getInstance(context)
    try {
        val systemService = context.getSystemService("layout_inflater")
        val sh = CalendarBinding.inflate(systemService as LayoutInflater)
        val root = sh.root as LinearLayout
        val tvPin = sh.pin as TextView
        // Passing focusable as true lets a touch outside the popup or the back key dismiss it.
        val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setElevation(5.0f)
        popupWindow.setAnimationStyle(R.style.customDialog)
        val xy = IntArray(2)
        anchor.getLocationInWindow(xy)

        sh.delete.setOnClickListener(NoteClickListener(this, context, item, popupWindow, 0))

        // Move and copy share one listener class and are told apart by argument order; pin and
        // archive do the same.
        sh.move.setOnClickListener(MenuMoveListener(context, item, popupWindow, DataBase.instance!!))
        tvPin.setOnClickListener(PinToggleClickListener(item, popupWindow, DataBase.instance!!))

        sh.share.setOnClickListener(ShareClickListener(item, context, popupWindow, 0))

        sh.copy.setOnClickListener(MenuMoveListener(context, popupWindow, DataBase.instance!!, item))

        (sh.archive as TextView).setOnClickListener(PinToggleClickListener(popupWindow, DataBase.instance!!, item))

        sh.export.setOnClickListener(ShareClickListener(item, context, popupWindow, 1))

        val tvCommit = sh.lock as TextView
        tvCommit.visibility = View.GONE

        // The pin entry's label and icon name the action a tap would take, so a pinned note offers
        // unpin.
        if (item.isPin) {
            tvPin.text = context.getString(R.string.unpin)
            tvPin.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.unpin), null, null, null)
        } else {
            tvPin.text = context.getString(R.string.pin)
            tvPin.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_pin), null, null, null)
        }

        // The root is measured with no bounds so measuredWidth is known before showing. x is that
        // width plus 30 px from the window's left edge, and y is 60 px below the anchor's top, so
        // an anchor at y 400 gives 460.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, root.measuredWidth + 30, xy[1] + 60)
    } catch (e: Exception) {
        // Any failure while building or showing the popup is only logged, and no popup appears.
        Log.d("popupWindow", "showPopUpWindow: $e")
    }
}
