/*
 * Inflates a note's long-press popup layout and looks up its eight action texts by id once, at
 * construction.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.my.notepad.R

/** Views of a note's long-press popup in the lists (note_popup_menu): delete, move, pin, share, copy, archive, export, lock. */
class CalendarBinding(val root: LinearLayout) {
    /**
     * Each property names the action of its noteMenu id. A missing id fails at construction,
     * because the types are non-null.
     */
    val delete: TextView = root.findViewById(R.id.noteMenuDelete)
    val move: TextView = root.findViewById(R.id.noteMenuMove)
    val pin: TextView = root.findViewById(R.id.noteMenuPin)
    val share: TextView = root.findViewById(R.id.noteMenuShare)
    val copy: TextView = root.findViewById(R.id.noteMenuCopy)
    val archive: TextView = root.findViewById(R.id.noteMenuArchive)
    val export: TextView = root.findViewById(R.id.noteMenuExport)
    val lock: TextView = root.findViewById(R.id.noteMenuLock)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CalendarBinding =
            CalendarBinding(inflater.inflate(R.layout.note_popup_menu, null, false) as LinearLayout)
    }
}
