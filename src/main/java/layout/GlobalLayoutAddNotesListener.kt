package layout

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.my.notepad.activity.AddNotes

/**
 * The editor's global-layout listener (kind 2): while the soft keyboard covers the lower part of
 * the window, the "write with AI" bar is hidden; it comes back when the keyboard closes.
 */
class GlobalLayoutAddNotesListener(private val notes: AddNotes, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val root = notes.window.decorView
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // A keyboard takes more than a sixth of the screen height.
        val keyboardShown = root.height - visible.bottom > root.height / 6
        notes.binding.bottomBar.visibility = if (keyboardShown) View.GONE else View.VISIBLE
    }
}
