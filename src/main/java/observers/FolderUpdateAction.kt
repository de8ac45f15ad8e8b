package observers

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.my.notepad.activity.AddCheckList

/**
 * Global-layout listener on the checklist editor's window (kind 1): when the soft keyboard closes,
 * the focused item field lets go of focus, so its text is kept in its row.
 */
class FolderUpdateAction(private val activity: AddCheckList, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private var keyboardOpen = false

    override fun onGlobalLayout() {
        val decor = activity.window.decorView
        val visible = Rect()
        decor.getWindowVisibleDisplayFrame(visible)
        val open = decor.height - visible.bottom > decor.height * 0.15
        if (keyboardOpen && !open) activity.viewBinding.recyclerView.findFocus()?.clearFocus()
        keyboardOpen = open
    }
}
