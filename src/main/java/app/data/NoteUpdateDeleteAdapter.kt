/*
 * Supplies Room with the SQL and bindings to delete or update a NotesTable row matched by ID: kind
 * 0 deletes, and any other kind rewrites all sixteen columns.
 */
package app.data

import androidx.sqlite.SQLiteStatement
import entity.NoteItem

class NoteUpdateDeleteAdapter(
    private val kind: Int,
) : androidx.room.EntityDeleteOrUpdateAdapter<NoteItem>() {
    public override fun createQuery(): String = when(kind) {
        // UPDATE OR ABORT stops the statement on a constraint violation and backs out its own
        // changes, leaving earlier statements of the transaction in place.
        0 -> "DELETE FROM `NotesTable` WHERE `ID` = ?"
        else -> "UPDATE OR ABORT `NotesTable` SET `ID` = ?,`Heading` = ?,`Notes` = ?,`Date` = ?,`DateMiles` = ?,`isCheckList` = ?,`isFav` = ?,`isPin` = ?,`isCheck` = ?,`isReminder` = ?,`isLock` = ?,`noteColor` = ?,`WidgetId` = ?,`isDelete` = ?,`isArchive` = ?,`isSelect` = ? WHERE `ID` = ?"
    }


    public override fun bind(st: SQLiteStatement, entity: NoteItem): Unit {
        val lit: Unit
        when(kind) {
            0 -> {
                // The delete binds only the key placeholder.
                st.bindLong(1, entity.id.toLong())
                lit = Unit
            }
            else -> {
                st.bindLong(1, entity.id.toLong())
                st.bindText(2, entity.heading)
                st.bindText(3, entity.notes)
                st.bindText(4, entity.date)
                st.bindLong(5, entity.dateMiles)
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
                // The id is bound twice: position 1 sets ID to its current value and position 17
                // is the WHERE key, so a note with id 5 gets 5 in both places.
                st.bindLong(17, entity.id.toLong())
                lit = Unit
            }
        }
       return lit
    }
}
