/*
 * Loads the notes whose color equals any of nine given values and that are neither deleted nor
 * archived, and turns each row into a NoteItem. invoke prepares the query and binds the nine
 * colors in order. It then finds each column's position by name once, steps through the rows and
 * builds one item per row. A finally block closes the statement whatever happens.
 */
package app.data

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entity.NoteItem

/**
 * The nine color slots map to the nine placeholders in order; a caller with fewer colors can leave
 * the remaining slots null.
 */
class NotesByColorQuery(
    private val color1: String?,
    private val color2: String?,
    private val color3: String?,
    private val color4: String?,
    private val color5: String?,
    private val color6: String?,
    private val color7: String?,
    private val color8: String?,
    private val color9: String?,
) : Function1<SQLiteConnection, List<NoteItem>> {
    override operator fun invoke(_connection: SQLiteConnection): List<NoteItem> {
        // Only rows with isDelete and isArchive both 0 are returned. The query has no ORDER BY, so
        // row order is whatever SQLite yields.
        val _stmt: SQLiteStatement = _connection.prepare("\n    SELECT * FROM NotesTable \n    WHERE noteColor IN (?, ?, ?, ?, ?, ?, ?, ?, ?) \n    AND isDelete = 0 \n    AND isArchive = 0\n")
        try {
            var _argIndex: Int = 1
            // A null color is bound as SQL NULL, which no noteColor value equals, so that slot
            // matches nothing. With color1 "red" and the rest null, only red notes come back.
            if (color1 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color1)
            }
            // Each slot sets its position explicitly, from 1 to 9, matching the placeholders from
            // left to right.
            _argIndex = 2
            if (color2 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color2)
            }
            _argIndex = 3
            if (color3 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color3)
            }
            _argIndex = 4
            if (color4 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color4)
            }
            _argIndex = 5
            if (color5 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color5)
            }
            _argIndex = 6
            if (color6 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color6)
            }
            _argIndex = 7
            if (color7 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color7)
            }
            _argIndex = 8
            if (color8 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color8)
            }
            _argIndex = 9
            if (color9 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, color9)
            }
            // Column positions are looked up by name rather than assumed from SELECT *, and a
            // missing column makes the lookup throw before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
            val _cursorIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "Heading")
            val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "Notes")
            val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "Date")
            val _cursorIndexOfDateMiles: Int = getColumnIndexOrThrow(_stmt,
                    "DateMiles")
            val _cursorIndexOfIsCheckList: Int = getColumnIndexOrThrow(_stmt,
                    "isCheckList")
            val _cursorIndexOfIsFav: Int = getColumnIndexOrThrow(_stmt, "isFav")
            val _cursorIndexOfIsPin: Int = getColumnIndexOrThrow(_stmt, "isPin")
            val _cursorIndexOfIsCheck: Int = getColumnIndexOrThrow(_stmt, "isCheck")
            val _cursorIndexOfIsReminder: Int = getColumnIndexOrThrow(_stmt,
                    "isReminder")
            val _cursorIndexOfIsLock: Int = getColumnIndexOrThrow(_stmt, "isLock")
            val _cursorIndexOfNoteColor: Int = getColumnIndexOrThrow(_stmt,
                    "noteColor")
            val _cursorIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "WidgetId")
            val _cursorIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _cursorIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt,
                    "isArchive")
            val _cursorIndexOfIsSelect: Int = getColumnIndexOrThrow(_stmt, "isSelect")
            // The list stays empty when no row matches, so callers get an empty list, not null.
            val _result: MutableList<NoteItem> = mutableListOf()
            // step returns true while a row is available and false after the last one.
            while (_stmt.step()) {
                val _item: NoteItem
                val _tmpId: Int
                // The ID is read as a Long and narrowed to Int for the NoteItem constructor.
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpHeading: String
                _tmpHeading = _stmt.getText(_cursorIndexOfHeading)
                val _tmpNotes: String
                _tmpNotes = _stmt.getText(_cursorIndexOfNotes)
                val _tmpDate: String
                _tmpDate = _stmt.getText(_cursorIndexOfDate)
                val _tmpDateMiles: Long
                _tmpDateMiles = _stmt.getLong(_cursorIndexOfDateMiles)
                val _tmpIsCheckList: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_cursorIndexOfIsCheckList).toInt()
                // Any nonzero stored value reads as true, so 1 or 2 give true and 0 gives false;
                // each flag below follows the same rule.
                _tmpIsCheckList = _tmp != 0
                val _tmpIsFav: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_cursorIndexOfIsFav).toInt()
                _tmpIsFav = _tmp_1 != 0
                val _tmpIsPin: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_cursorIndexOfIsPin).toInt()
                _tmpIsPin = _tmp_2 != 0
                val _tmpIsCheck: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_cursorIndexOfIsCheck).toInt()
                _tmpIsCheck = _tmp_3 != 0
                val _tmpIsReminder: Boolean
                val _tmp_4: Int
                _tmp_4 = _stmt.getLong(_cursorIndexOfIsReminder).toInt()
                _tmpIsReminder = _tmp_4 != 0
                val _tmpIsLock: Boolean
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_cursorIndexOfIsLock).toInt()
                _tmpIsLock = _tmp_5 != 0
                val _tmpNoteColor: String
                _tmpNoteColor = _stmt.getText(_cursorIndexOfNoteColor)
                val _tmpWidgetId: String
                _tmpWidgetId = _stmt.getText(_cursorIndexOfWidgetId)
                val _tmpIsDelete: Boolean
                val _tmp_6: Int
                _tmp_6 = _stmt.getLong(_cursorIndexOfIsDelete).toInt()
                _tmpIsDelete = _tmp_6 != 0
                val _tmpIsArchive: Boolean
                val _tmp_7: Int
                _tmp_7 = _stmt.getLong(_cursorIndexOfIsArchive).toInt()
                _tmpIsArchive = _tmp_7 != 0
                val _tmpIsSelect: Boolean
                val _tmp_8: Int
                _tmp_8 = _stmt.getLong(_cursorIndexOfIsSelect).toInt()
                _tmpIsSelect = _tmp_8 != 0
                // Arguments are passed by position, so their order must match NoteItem's
                // parameters.
                _item =
                        NoteItem(_tmpId,_tmpHeading,_tmpNotes,_tmpDate,_tmpDateMiles,_tmpIsCheckList,_tmpIsFav,_tmpIsPin,_tmpIsCheck,_tmpIsReminder,_tmpIsLock,_tmpNoteColor,_tmpWidgetId,_tmpIsDelete,_tmpIsArchive,_tmpIsSelect)
                _result.add(_item)
            }
            // Returning from inside try still runs the finally block first.
            return _result
        } finally {
            // Closing here releases the statement both on a normal return and when binding, column
            // lookup or reading throws.
            _stmt.close()
        }
    }
}
