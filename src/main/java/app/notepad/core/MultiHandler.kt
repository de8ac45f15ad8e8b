/*
 * Forwards a list item's note-menu request to the view model of the fragment that owns the list,
 * picking the fragment type from the integer kind fixed at construction. The target is cast to the
 * type that kind selects, so the two must agree or the cast throws.
 */
package app.notepad.core

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.fragments.FavouriteFragment
import com.my.notepad.fragments.NotesFragment
import com.my.notepad.fragments.SearchFragment
import app.colorpicker.ItemListener
import entity.NoteItem
import app.notes.NoteActionsViewModel
import app.notes.showNoteMenu

class MultiHandler : ItemListener {

    /**
     * Target stays mutable, so any new value must still match the type that kind selects.
     */
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(layout: ConstraintLayout, content: FrameLayout) {
        this.kind = 12
        this.target = content
    }

    /**
     * The menu opens only while the fragment has an activity; otherwise the call does nothing.
     */
    override fun showNoteMenu(anchor: View, note: NoteItem) {
        when (kind) {
            22 -> {
                val fragment = target as FavouriteFragment
                val host = fragment.activity
                if (host != null) fragment.viewModel.showNoteMenu(host, anchor, note)
            }
            23 -> {
                val fragment = target as NotesFragment
                val host = fragment.activity
                if (host != null) fragment.getViewModel().showNoteMenu(host, anchor, note)
            }
            else -> {
                val fragment = target as SearchFragment
                val host = fragment.activity
                if (host != null) (fragment.viewModelLazy.value as NoteActionsViewModel).showNoteMenu(host, anchor, note)
            }
        }
    }
}
