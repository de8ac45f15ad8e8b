package dbsetup

import app.data.ModelQueries
import app.data.ModelWriter
import com.my.notepad.database.DataBase

/**
 * Lazily builds a DAO of the database: kind 0 the notes DAO, any other kind the reminder DAO.
 */
class DaoProvider(private val db: DataBase, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ModelWriter(db)
        else -> ModelQueries(db)
    }
}
