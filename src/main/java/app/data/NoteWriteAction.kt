/*
 * Writes a batch of notes through one prepared statement. Kind 0 inserts or replaces each note and
 * returns Unit. Any other kind updates each note and returns the summed change count as an Int.
 * Binding is done by the writer's modelAdapter or noteAdapter.
 */
package app.data

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import entity.NoteItem

class NoteWriteAction(
    private val dao: ModelWriter,
    private val notes: List<NoteItem?>?,
    private val kind: Int,
) : Function1<SQLiteConnection, Any> {
    override operator fun invoke(_connection: SQLiteConnection): Any {
        val lit: Any
        when(kind) {
            0 -> {
                val adapter = dao.modelAdapter
                // A null list writes nothing, and null elements inside a list are skipped.
                if (notes != null) {
                    _connection.prepare("INSERT OR REPLACE INTO `NotesTable` (`ID`,`Heading`,`Notes`,`Date`,`DateMiles`,`isCheckList`,`isFav`,`isPin`,`isCheck`,`isReminder`,`isLock`,`noteColor`,`WidgetId`,`isDelete`,`isArchive`,`isSelect`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").use { st ->
                        for (note in notes) {
                            if (note != null) {
                                adapter.bind(st, note)
                                st.step()
                                // reset returns the statement to its start, so the next note's
                                // bindings run it again.
                                st.reset()
                            }
                        }
                    }
                }
                lit = Unit
            }
            else -> {
                val adapter = dao.noteAdapter
                // Sum of rows changed by each update
                var _result: Int = 0
                if (notes != null) {
                    _connection.prepare("UPDATE OR ABORT `NotesTable` SET `ID` = ?,`Heading` = ?,`Notes` = ?,`Date` = ?,`DateMiles` = ?,`isCheckList` = ?,`isFav` = ?,`isPin` = ?,`isCheck` = ?,`isReminder` = ?,`isLock` = ?,`noteColor` = ?,`WidgetId` = ?,`isDelete` = ?,`isArchive` = ?,`isSelect` = ? WHERE `ID` = ?").use { st ->
                        for (note in notes) {
                            if (note != null) {
                                adapter.bind(st, note)
                                st.step()
                                st.reset()
                                // For example, with notes of ids 1, 2 and 9 where only rows 1 and
                                // 2 exist, the total is 1 + 1 + 0 = 2.
                                _result += getTotalChangedRows(_connection)
                            }
                        }
                    }
                }
                lit = _result
            }
        }
       return lit
    }
}
