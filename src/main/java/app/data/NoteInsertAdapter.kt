/*
 * Binds notes or reminder items into Room insert statements, one table per kind: 0 writes
 * NotesTable and any other kind writes ReminderTable. createQuery supplies the SQL, and bind fills
 * its placeholders in the same column order.
 */
package app.data

import androidx.sqlite.SQLiteStatement
import entity.CheckListItem
import entity.NoteItem

class NoteInsertAdapter(
    private val kind: Int,
) : androidx.room.EntityInsertAdapter<Any>() {
    /**
     * INSERT OR REPLACE overwrites a row that clashes on a key. nullif(?, 0) passes an id of 0 as
     * NULL, while an id of 7 stays 7.
     */
    public override fun createQuery(): String = when(kind) {
        0 -> "INSERT OR REPLACE INTO `NotesTable` (`ID`,`Heading`,`Notes`,`Date`,`DateMiles`,`isCheckList`,`isFav`,`isPin`,`isCheck`,`isReminder`,`isLock`,`noteColor`,`WidgetId`,`isDelete`,`isArchive`,`isSelect`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `ReminderTable` (`NID`,`Date`,`Time`,`Type`,`isComplete`) VALUES (?,?,?,?,?)"
    }


    /**
     * The entity is typed Any, so the cast in each branch throws ClassCastException if the kind
     * and the object's type do not match.
     */
    public override fun bind(st: SQLiteStatement, entity: Any): Unit {
        val lit: Unit
        when(kind) {
            0 -> {
                val entity = entity as NoteItem
                st.bindLong(1, entity.id.toLong())
                st.bindText(2, entity.heading)
                st.bindText(3, entity.notes)
                st.bindText(4, entity.date)
                st.bindLong(5, entity.dateMiles)
                // Booleans are stored as 1 for true and 0 for false.
                st.bindLong(6, if (entity.isCheckList) 1L else 0L)
                st.bindLong(7, if (entity.isFav) 1L else 0L)
                st.bindLong(8, if (entity.isPin) 1L else 0L)
                st.bindLong(9, if (entity.isCheck) 1L else 0L)
                st.bindLong(10, if (entity.isReminder) 1L else 0L)
                st.bindLong(11, if (entity.isLock) 1L else 0L)
                st.bindText(12, entity.noteColor)
                st.bindText(13, entity.widgetId)
                st.bindLong(14, if (entity.isDelete) 1L else 0L)
                st.bindLong(15, if (entity.isArchive) 1L else 0L)
                st.bindLong(16, if (entity.isSelect) 1L else 0L)
                lit = Unit
            }
            else -> {
                val entity = entity as CheckListItem
                // Position n matches the n-th listed column, so NID, Date, Time, Type and
                // isComplete bind to positions 1 to 5.
                st.bindLong(1, entity.nid.toLong())
                st.bindText(2, entity.date)
                st.bindText(3, entity.time)
                st.bindText(4, entity.type)
                st.bindLong(5, if (entity.isComplete) 1L else 0L)
                lit = Unit
            }
        }
       return lit
    }
}
