package app.colorpicker

import android.view.View
import entity.NoteItem

/**
 * A note row's menu listener, as the adapters receive it (MultiHandler implements it).
 */
interface ItemListener {
    fun showNoteMenu(anchor: View, note: NoteItem)
}
