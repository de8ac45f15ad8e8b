/*
 * Applies one adapter call to a single note on the given connection, chosen by kind: 0 calls
 * statusAdapter.handle, 1 calls noteAdapter.handle, and any other value inserts through
 * modelAdapter.
 */
package app.data

import androidx.sqlite.SQLiteConnection
import entity.NoteItem

class NoteDaoAction(
    private val dao: ModelWriter,
    private val note: NoteItem,
    private val kind: Int,
) : Function1<SQLiteConnection, Unit> {
    override operator fun invoke(_connection: SQLiteConnection): Unit {
        val lit: Unit
        when(kind) {
            0 -> {
                dao.statusAdapter.handle(_connection, note)
                lit = Unit
            }
            1 -> {
                dao.noteAdapter.handle(_connection, note)
                lit = Unit
            }
            else -> {
                dao.modelAdapter.insert(_connection, note)
                lit = Unit
            }
        }
       return lit
    }
}
