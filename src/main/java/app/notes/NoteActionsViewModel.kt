package app.notes

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.my.notepad.R
import com.my.notepad.database.DataBase
import databinding.CalendarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import entity.NoteItem

/**
 * Every action runs on viewModelScope with Dispatchers.IO, so pending work is cancelled when this
 * view model is cleared.
 */
class NoteActionsViewModel : ViewModel() {

    /**
     * function may be null; it is handed to the job unchanged.
     */
    fun trashNote(note: NoteItem, db: DataBase, function: (() -> Unit)?) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { SaveAndNotifyJob(db, note, function).run() }
    }

    fun pinNotes(db: DataBase, ids: ArrayList<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { ArchiveNotesJob(db, ids).run() }
    }

    fun unpinNotes(db: DataBase, ids: ArrayList<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { SoftDeleteNotesJob(db, ids).run() }
    }

    fun restoreNotes(db: DataBase, ids: ArrayList<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { DeleteNotesJob(db, ids).run() }
    }

    fun sortNotes(db: DataBase, sortBy: String, selectedColor: String, colorList: List<String>, backTo: (Any?) -> Unit) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) {
            FilterNotesByColorJob(colorList, selectedColor, sortBy, db, backTo).run()
        }
    }

    fun lockNotes(db: DataBase, ids: ArrayList<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { RestoreNotesJob(db, ids).run() }
    }

    fun copyNotes(db: DataBase, ids: ArrayList<Int>) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { UnarchiveNotesJob(db, ids).run() }
    }

    /**
     * Creates the database instance on first use, so the listeners below can use DataBase.instance
     * without it being null.
     */
    fun showNoteMenu(context: Activity, anchor: View, item: NoteItem) {
        if (DataBase.instance == null) {
            val builder = com.facebook.appevents.m_2.h(context, DataBase::class.java, "NotePad Db")
            builder.c()
            DataBase.instance = builder.b() as DataBase
        }
        // Any failure while building or showing the popup is only logged, so the menu silently
        // does not appear.
        try {
            val systemService = context.getSystemService("layout_inflater")
            val sh = CalendarBinding.inflate(systemService as LayoutInflater)
            val root = sh.root as LinearLayout
            val tvPin = sh.pin as TextView
            val popupWindow = PopupWindow(root, -2, -2, true)
            popupWindow.setElevation(5.0f)
            popupWindow.setAnimationStyle(R.style.customDialog)
            // Receives the anchor's x and y in the window; only y is used when placing the popup.
            val xy = IntArray(2)
            anchor.getLocationInWindow(xy)

            (sh.delete as TextView).setOnClickListener(MenuDeleteListener(this, context, item, popupWindow, 0))

            (sh.move as TextView).setOnClickListener(MenuMoveListener(context, item, popupWindow, DataBase.instance!!))
            tvPin.setOnClickListener(MenuPinListener(item, popupWindow, DataBase.instance!!))

            (sh.share as TextView).setOnClickListener(ShareClickListener(item, context, popupWindow, 0))

            (sh.copy as TextView).setOnClickListener(MenuMoveListener(context, popupWindow, DataBase.instance!!, item))

            (sh.archive as TextView).setOnClickListener(MenuPinListener(popupWindow, DataBase.instance!!, item))

            (sh.export as TextView).setOnClickListener(ShareClickListener(item, context, popupWindow, 1))

            // The lock entry is always hidden in this menu.
            val tvCommit = sh.lock as TextView
            tvCommit.visibility = View.GONE

            // The pin entry's label and icon follow the note's current pinned state, so one entry
            // serves both pin and unpin.
            if (item.isPinned) {
                tvPin.text = context.getString(R.string.unpin)
                tvPin.setCompoundDrawablesWithIntrinsicBounds(B1.d_2.getDrawable(context, R.drawable.unpin), null, null, null)
            } else {
                tvPin.text = context.getString(R.string.pin)
                tvPin.setCompoundDrawablesWithIntrinsicBounds(B1.d_2.getDrawable(context, R.drawable.ic_pin), null, null, null)
            }

            // Measures with unspecified specs so measuredWidth is known before the popup is shown.
            root.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
            // x is the popup's own width plus 30 and y is 60 below the anchor, e.g. width 200 and
            // anchor y 400 give 230 and 460.
            popupWindow.showAtLocation(anchor, 8388659, root.measuredWidth + 30, xy[1] + 60)
        } catch (e: Exception) {
            Log.d("popupWindow", "showPopUpWindow: $e")
        }
    }
}
