/*
 * Dispatches a single untyped argument to one of 29 fixed behaviours, picked by the integer passed
 * to the constructor. Some cases forward an event to an AdCallback, some do small conversions or
 * checks, and others run SQLite queries over NotesTable through a connection passed in as the
 * argument. The query cases prepare a statement, read it row by row into counts or NoteItem lists,
 * and close it in a finally block. Cases 4 and 5 instead take a statement the caller already
 * prepared and do not close it. The class keeps no state between calls apart from the immutable
 * caseIndex, so one instance can be reused for any number of calls.
 */
package app.notes.query

import app.ads.AdCallback
import app.ads.AdResponse
import androidx.sqlite.SQLiteConnection as Connection
import androidx.room.util.getColumnIndexOrThrow as getColumnIndex
import androidx.sqlite.SQLiteStatement as SqlStatement
import entity.CheckListItem
import entity.NoteItem
import app.state.LoadState

// Runs one of several small callbacks or note queries, chosen by caseIndex.
class NoteQueryFunction (@JvmField val caseIndex: Int) : (Any?) -> Any? {

  /**
   * The result type depends on the branch: Unit for the callback cases, Boolean for 4 and 21, a
   * list for 5 and the note queries, an Int for the counts, and a String for 20. Every branch
   * casts p1 to the type it needs. Passing the wrong type, or null where a non-null type is
   * expected, throws instead of returning.
   */
  override fun invoke(p1: Any?): Any? = when (caseIndex) {
    // Cases 0, 9, 12 and 14 all forward to onAdDismissed. Any of these indices gives the same
    // effect.
    0 -> {
      (p1 as AdCallback).onAdDismissed()
      Unit
    }
    // Performs only the cast and returns Unit. If p1 is not a CheckListItem, the cast throws
    // before anything else happens.
    1 -> {
      p1 as CheckListItem
      Unit
    }
    // Cases 2 and 3 report the same failure, wrapping a fixed message in a new AdResponse on each
    // call.
    2 -> {
      (p1 as AdCallback).onAdFailed(AdResponse("No internet connected"))
      Unit
    }
    3 -> {
      (p1 as AdCallback).onAdFailed(AdResponse("No internet connected"))
      Unit
    }
    // Advances the caller's statement by one row and returns step's Boolean: true when a row is
    // now readable, false when the results are exhausted. The statement is left open for the
    // caller to close.
    4 -> (p1 as SqlStatement).step()
    // Collects column 0 of every remaining row of a caller-supplied statement. Rows already
    // stepped past before this call are not included. An empty result gives an empty list, and the
    // statement is not closed here.
    5 -> {
      val _stmt: SqlStatement = p1 as SqlStatement
      buildList<Int> {
        while (_stmt.step()) {
          val _tmpID: Int
          // The value is read as a Long and narrowed with toInt, which keeps only the low 32 bits.
          // For example, 4294967297 becomes 1.
          _tmpID = _stmt.getLong(0).toInt()
          this.add(_tmpID)
        }
      }
    }
    // Cases 6, 11 and 17 all forward to onAdClosed. Cases 7, 10 and 13 forward to onAdLoaded, and
    // cases 8 and 15 forward to onAdShown.
    6 -> {
      (p1 as AdCallback).onAdClosed()
      Unit
    }
    7 -> {
      (p1 as AdCallback).onAdLoaded()
      Unit
    }
    8 -> {
      (p1 as AdCallback).onAdShown()
      Unit
    }
    9 -> {
      (p1 as AdCallback).onAdDismissed()
      Unit
    }
    10 -> {
      (p1 as AdCallback).onAdLoaded()
      Unit
    }
    11 -> {
      (p1 as AdCallback).onAdClosed()
      Unit
    }
    12 -> {
      (p1 as AdCallback).onAdDismissed()
      Unit
    }
    13 -> {
      (p1 as AdCallback).onAdLoaded()
      Unit
    }
    14 -> {
      (p1 as AdCallback).onAdDismissed()
      Unit
    }
    15 -> {
      (p1 as AdCallback).onAdShown()
      Unit
    }
    // Case 16 is the only branch that reports an impression, and case 18 is the only one that
    // reports a click.
    16 -> {
      (p1 as AdCallback).onAdImpression()
      Unit
    }
    17 -> {
      (p1 as AdCallback).onAdClosed()
      Unit
    }
    18 -> {
      (p1 as AdCallback).onAdClicked()
      Unit
    }
    // Returns the same object it was given, typed as LoadState. The cast throws for any other type
    // and for null.
    19 -> p1 as LoadState
    20 -> {
      // Destructures the entry into its key and value through component1 and component2. For the
      // entry "title" to "work", the result is "[title:work]".
      val (key, value) = p1 as Map.Entry<String, String>
      "[" + key + ":" + value + "]"
    }
    // The only branch that accepts any input without a cast, including null. It returns true only
    // for null.
    21 -> p1 == null
    // Counts the rows whose isDelete flag equals 1, without filtering on isArchive.
    22 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |Select Count(ID)  FROM NotesTable WHERE isDelete=1
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        // A COUNT query yields one row even when no rows match, producing 0 in that case. The else
        // 0 covers a step that returns no row. The Long count is narrowed to Int.
        if (_stmt.step()) {
          _stmt.getLong(0).toInt()
        } else 0
      } finally {
        // Closing in finally releases the statement even when step or the read throws. The count's
        // value is still returned from the try block.
        _stmt.close()
      }
    }
    // Lists notes that are neither deleted nor archived, sorted by Heading in ascending order.
    23 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |SELECT * FROM NotesTable  where isDelete=0 and isArchive=0 Order By Heading Asc
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name once, before the row loop, so the SELECT * column order
        // does not matter. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "ID")
        val _columnIndexOfHeading: Int = getColumnIndex(_stmt, "Heading")
        val _columnIndexOfNotes: Int = getColumnIndex(_stmt, "Notes")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "Date")
        val _columnIndexOfDateMiles: Int = getColumnIndex(_stmt, "DateMiles")
        val _columnIndexOfIsCheckList: Int = getColumnIndex(_stmt, "isCheckList")
        val _columnIndexOfIsFav: Int = getColumnIndex(_stmt, "isFav")
        val _columnIndexOfIsPin: Int = getColumnIndex(_stmt, "isPin")
        val _columnIndexOfIsCheck: Int = getColumnIndex(_stmt, "isCheck")
        val _columnIndexOfIsReminder: Int = getColumnIndex(_stmt, "isReminder")
        val _columnIndexOfIsLock: Int = getColumnIndex(_stmt, "isLock")
        val _columnIndexOfNoteColor: Int = getColumnIndex(_stmt, "noteColor")
        val _columnIndexOfWidgetId: Int = getColumnIndex(_stmt, "WidgetId")
        val _columnIndexOfIsDelete: Int = getColumnIndex(_stmt, "isDelete")
        val _columnIndexOfIsArchive: Int = getColumnIndex(_stmt, "isArchive")
        val _columnIndexOfIsSelect: Int = getColumnIndex(_stmt, "isSelect")
        buildList<NoteItem> {
          // Each step moves to the next row. The loop ends when step returns false, so a table
          // with no matching rows yields an empty list.
          while (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpHeading: String
            _tmpHeading = _stmt.getText(_columnIndexOfHeading)
            val _tmpNotes: String
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
            val _tmpDate: String
            _tmpDate = _stmt.getText(_columnIndexOfDate)
            val _tmpDateMiles: Long
            _tmpDateMiles = _stmt.getLong(_columnIndexOfDateMiles)
            val _tmpIsCheckList: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsCheckList).toInt()
            // Flags are stored as integers, and any nonzero value becomes true. For example, 2
            // maps to true and 0 maps to false. The same rule applies to the eight flags after
            // this one.
            _tmpIsCheckList = _tmp != 0
            val _tmpIsFav: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFav).toInt()
            _tmpIsFav = _tmp_1 != 0
            val _tmpIsPin: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPin).toInt()
            _tmpIsPin = _tmp_2 != 0
            val _tmpIsCheck: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsCheck).toInt()
            _tmpIsCheck = _tmp_3 != 0
            val _tmpIsReminder: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsReminder).toInt()
            _tmpIsReminder = _tmp_4 != 0
            val _tmpIsLocked: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsLock).toInt()
            // The isLock column feeds the isLock argument through this variable, despite the
            // different local name.
            _tmpIsLocked = _tmp_5 != 0
            val _tmpNoteColor: String
            _tmpNoteColor = _stmt.getText(_columnIndexOfNoteColor)
            val _tmpWidgetId: String
            _tmpWidgetId = _stmt.getText(_columnIndexOfWidgetId)
            val _tmpTrash: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            // The isDelete column is carried in a variable named for trash and passed as the
            // isDelete argument.
            _tmpTrash = _tmp_6 != 0
            val _tmpIsArchive: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
            _tmpIsArchive = _tmp_7 != 0
            val _tmpIsSelected: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsSelect).toInt()
            _tmpIsSelected = _tmp_8 != 0
            // Named arguments let the NoteItem parameter order differ from the column lookup
            // order.
            this.add(NoteItem(id = _tmpId, heading = _tmpHeading, notes = _tmpNotes, date = _tmpDate, dateMiles = _tmpDateMiles, isCheckList = _tmpIsCheckList, isFav = _tmpIsFav, isPin = _tmpIsPin, isCheck = _tmpIsCheck, isReminder = _tmpIsReminder, isLock = _tmpIsLocked, noteColor = _tmpNoteColor, widgetId = _tmpWidgetId, isDelete = _tmpTrash, isArchive = _tmpIsArchive, isSelect = _tmpIsSelected))
          }
        }
      } finally {
        // Runs whether the loop finishes or throws partway. A partly built list is discarded when
        // an exception propagates.
        _stmt.close()
      }
    }
    // Uses the same filter as case 23 but orders by DateMiles with the largest value first. Rows
    // with equal DateMiles have no defined order between them.
    24 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |SELECT * FROM NotesTable where  isDelete=0 and isArchive=0 Order By DateMiles desc
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        // The column lookup and row mapping from here to the end of the branch match case 23
        // exactly. A change to NoteItem's fields has to be repeated in every list branch.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "ID")
        val _columnIndexOfHeading: Int = getColumnIndex(_stmt, "Heading")
        val _columnIndexOfNotes: Int = getColumnIndex(_stmt, "Notes")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "Date")
        val _columnIndexOfDateMiles: Int = getColumnIndex(_stmt, "DateMiles")
        val _columnIndexOfIsCheckList: Int = getColumnIndex(_stmt, "isCheckList")
        val _columnIndexOfIsFav: Int = getColumnIndex(_stmt, "isFav")
        val _columnIndexOfIsPin: Int = getColumnIndex(_stmt, "isPin")
        val _columnIndexOfIsCheck: Int = getColumnIndex(_stmt, "isCheck")
        val _columnIndexOfIsReminder: Int = getColumnIndex(_stmt, "isReminder")
        val _columnIndexOfIsLock: Int = getColumnIndex(_stmt, "isLock")
        val _columnIndexOfNoteColor: Int = getColumnIndex(_stmt, "noteColor")
        val _columnIndexOfWidgetId: Int = getColumnIndex(_stmt, "WidgetId")
        val _columnIndexOfIsDelete: Int = getColumnIndex(_stmt, "isDelete")
        val _columnIndexOfIsArchive: Int = getColumnIndex(_stmt, "isArchive")
        val _columnIndexOfIsSelect: Int = getColumnIndex(_stmt, "isSelect")
        buildList<NoteItem> {
          // Builds one NoteItem per row in the order the query returns them, so the list keeps the
          // DateMiles ordering.
          while (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpHeading: String
            _tmpHeading = _stmt.getText(_columnIndexOfHeading)
            val _tmpNotes: String
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
            val _tmpDate: String
            _tmpDate = _stmt.getText(_columnIndexOfDate)
            val _tmpDateMiles: Long
            _tmpDateMiles = _stmt.getLong(_columnIndexOfDateMiles)
            val _tmpIsCheckList: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsCheckList).toInt()
            _tmpIsCheckList = _tmp != 0
            val _tmpIsFav: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFav).toInt()
            _tmpIsFav = _tmp_1 != 0
            val _tmpIsPin: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPin).toInt()
            _tmpIsPin = _tmp_2 != 0
            val _tmpIsCheck: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsCheck).toInt()
            _tmpIsCheck = _tmp_3 != 0
            val _tmpIsReminder: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsReminder).toInt()
            _tmpIsReminder = _tmp_4 != 0
            val _tmpIsLocked: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsLock).toInt()
            _tmpIsLocked = _tmp_5 != 0
            val _tmpNoteColor: String
            _tmpNoteColor = _stmt.getText(_columnIndexOfNoteColor)
            val _tmpWidgetId: String
            _tmpWidgetId = _stmt.getText(_columnIndexOfWidgetId)
            val _tmpTrash: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            _tmpTrash = _tmp_6 != 0
            val _tmpIsArchive: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
            _tmpIsArchive = _tmp_7 != 0
            val _tmpIsSelected: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsSelect).toInt()
            _tmpIsSelected = _tmp_8 != 0
            this.add(NoteItem(id = _tmpId, heading = _tmpHeading, notes = _tmpNotes, date = _tmpDate, dateMiles = _tmpDateMiles, isCheckList = _tmpIsCheckList, isFav = _tmpIsFav, isPin = _tmpIsPin, isCheck = _tmpIsCheck, isReminder = _tmpIsReminder, isLock = _tmpIsLocked, noteColor = _tmpNoteColor, widgetId = _tmpWidgetId, isDelete = _tmpTrash, isArchive = _tmpIsArchive, isSelect = _tmpIsSelected))
          }
        }
      } finally {
        // Same cleanup as the other query branches: the statement is closed before the list
        // reaches the caller.
        _stmt.close()
      }
    }
    // Returns every row with isDelete equal to 1, archived or not, highest ID first.
    25 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |SELECT * FROM NotesTable WHERE isDelete=1 Order By ID desc
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "ID")
        val _columnIndexOfHeading: Int = getColumnIndex(_stmt, "Heading")
        val _columnIndexOfNotes: Int = getColumnIndex(_stmt, "Notes")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "Date")
        val _columnIndexOfDateMiles: Int = getColumnIndex(_stmt, "DateMiles")
        val _columnIndexOfIsCheckList: Int = getColumnIndex(_stmt, "isCheckList")
        val _columnIndexOfIsFav: Int = getColumnIndex(_stmt, "isFav")
        val _columnIndexOfIsPin: Int = getColumnIndex(_stmt, "isPin")
        val _columnIndexOfIsCheck: Int = getColumnIndex(_stmt, "isCheck")
        val _columnIndexOfIsReminder: Int = getColumnIndex(_stmt, "isReminder")
        val _columnIndexOfIsLock: Int = getColumnIndex(_stmt, "isLock")
        val _columnIndexOfNoteColor: Int = getColumnIndex(_stmt, "noteColor")
        val _columnIndexOfWidgetId: Int = getColumnIndex(_stmt, "WidgetId")
        val _columnIndexOfIsDelete: Int = getColumnIndex(_stmt, "isDelete")
        val _columnIndexOfIsArchive: Int = getColumnIndex(_stmt, "isArchive")
        val _columnIndexOfIsSelect: Int = getColumnIndex(_stmt, "isSelect")
        buildList<NoteItem> {
          // Each row is mapped with the same integer-to-Boolean rule, so the isDelete field of
          // every returned item is true.
          while (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpHeading: String
            _tmpHeading = _stmt.getText(_columnIndexOfHeading)
            val _tmpNotes: String
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
            val _tmpDate: String
            _tmpDate = _stmt.getText(_columnIndexOfDate)
            val _tmpDateMiles: Long
            _tmpDateMiles = _stmt.getLong(_columnIndexOfDateMiles)
            val _tmpIsCheckList: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsCheckList).toInt()
            _tmpIsCheckList = _tmp != 0
            val _tmpIsFav: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFav).toInt()
            _tmpIsFav = _tmp_1 != 0
            val _tmpIsPin: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPin).toInt()
            _tmpIsPin = _tmp_2 != 0
            val _tmpIsCheck: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsCheck).toInt()
            _tmpIsCheck = _tmp_3 != 0
            val _tmpIsReminder: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsReminder).toInt()
            _tmpIsReminder = _tmp_4 != 0
            val _tmpIsLocked: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsLock).toInt()
            _tmpIsLocked = _tmp_5 != 0
            val _tmpNoteColor: String
            _tmpNoteColor = _stmt.getText(_columnIndexOfNoteColor)
            val _tmpWidgetId: String
            _tmpWidgetId = _stmt.getText(_columnIndexOfWidgetId)
            val _tmpTrash: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            _tmpTrash = _tmp_6 != 0
            val _tmpIsArchive: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
            _tmpIsArchive = _tmp_7 != 0
            val _tmpIsSelected: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsSelect).toInt()
            _tmpIsSelected = _tmp_8 != 0
            this.add(NoteItem(id = _tmpId, heading = _tmpHeading, notes = _tmpNotes, date = _tmpDate, dateMiles = _tmpDateMiles, isCheckList = _tmpIsCheckList, isFav = _tmpIsFav, isPin = _tmpIsPin, isCheck = _tmpIsCheck, isReminder = _tmpIsReminder, isLock = _tmpIsLocked, noteColor = _tmpNoteColor, widgetId = _tmpWidgetId, isDelete = _tmpTrash, isArchive = _tmpIsArchive, isSelect = _tmpIsSelected))
          }
        }
      } finally {
        _stmt.close()
      }
    }
    // Counts the rows whose isArchive flag equals 1, including deleted ones, since isDelete is not
    // checked. It returns 0 if no row is produced.
    26 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |Select  Count(ID)   FROM NotesTable WHERE isArchive=1
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        // As in case 22, step should yield one row for a COUNT, and the value is narrowed from
        // Long to Int.
        if (_stmt.step()) {
          _stmt.getLong(0).toInt()
        } else 0
      } finally {
        _stmt.close()
      }
    }
    // Returns favourites (isFav equal to 1) that are neither deleted nor archived, highest ID
    // first.
    27 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |SELECT * FROM NotesTable WHERE isFav=1 and isDelete=0 and isArchive=0 Order By ID desc
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "ID")
        val _columnIndexOfHeading: Int = getColumnIndex(_stmt, "Heading")
        val _columnIndexOfNotes: Int = getColumnIndex(_stmt, "Notes")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "Date")
        val _columnIndexOfDateMiles: Int = getColumnIndex(_stmt, "DateMiles")
        val _columnIndexOfIsCheckList: Int = getColumnIndex(_stmt, "isCheckList")
        val _columnIndexOfIsFav: Int = getColumnIndex(_stmt, "isFav")
        val _columnIndexOfIsPin: Int = getColumnIndex(_stmt, "isPin")
        val _columnIndexOfIsCheck: Int = getColumnIndex(_stmt, "isCheck")
        val _columnIndexOfIsReminder: Int = getColumnIndex(_stmt, "isReminder")
        val _columnIndexOfIsLock: Int = getColumnIndex(_stmt, "isLock")
        val _columnIndexOfNoteColor: Int = getColumnIndex(_stmt, "noteColor")
        val _columnIndexOfWidgetId: Int = getColumnIndex(_stmt, "WidgetId")
        val _columnIndexOfIsDelete: Int = getColumnIndex(_stmt, "isDelete")
        val _columnIndexOfIsArchive: Int = getColumnIndex(_stmt, "isArchive")
        val _columnIndexOfIsSelect: Int = getColumnIndex(_stmt, "isSelect")
        buildList<NoteItem> {
          // Rows are read in ID order, newest first when IDs only increase. Each row becomes one
          // NoteItem appended to the list.
          while (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpHeading: String
            _tmpHeading = _stmt.getText(_columnIndexOfHeading)
            val _tmpNotes: String
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
            val _tmpDate: String
            _tmpDate = _stmt.getText(_columnIndexOfDate)
            val _tmpDateMiles: Long
            _tmpDateMiles = _stmt.getLong(_columnIndexOfDateMiles)
            val _tmpIsCheckList: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsCheckList).toInt()
            _tmpIsCheckList = _tmp != 0
            val _tmpIsFav: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFav).toInt()
            _tmpIsFav = _tmp_1 != 0
            val _tmpIsPin: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPin).toInt()
            _tmpIsPin = _tmp_2 != 0
            val _tmpIsCheck: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsCheck).toInt()
            _tmpIsCheck = _tmp_3 != 0
            val _tmpIsReminder: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsReminder).toInt()
            _tmpIsReminder = _tmp_4 != 0
            val _tmpIsLocked: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsLock).toInt()
            _tmpIsLocked = _tmp_5 != 0
            val _tmpNoteColor: String
            _tmpNoteColor = _stmt.getText(_columnIndexOfNoteColor)
            val _tmpWidgetId: String
            _tmpWidgetId = _stmt.getText(_columnIndexOfWidgetId)
            val _tmpTrash: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            _tmpTrash = _tmp_6 != 0
            val _tmpIsArchive: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
            _tmpIsArchive = _tmp_7 != 0
            val _tmpIsSelected: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsSelect).toInt()
            _tmpIsSelected = _tmp_8 != 0
            this.add(NoteItem(id = _tmpId, heading = _tmpHeading, notes = _tmpNotes, date = _tmpDate, dateMiles = _tmpDateMiles, isCheckList = _tmpIsCheckList, isFav = _tmpIsFav, isPin = _tmpIsPin, isCheck = _tmpIsCheck, isReminder = _tmpIsReminder, isLock = _tmpIsLocked, noteColor = _tmpNoteColor, widgetId = _tmpWidgetId, isDelete = _tmpTrash, isArchive = _tmpIsArchive, isSelect = _tmpIsSelected))
          }
        }
      } finally {
        _stmt.close()
      }
    }
    // Uses the same filter as cases 23 and 24, but sorts by Heading in descending order, the exact
    // reverse of case 23 for distinct headings.
    28 -> {
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |SELECT * FROM NotesTable where isDelete=0 and isArchive=0 Order By Heading desc
      """.trimMargin()
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "ID")
        val _columnIndexOfHeading: Int = getColumnIndex(_stmt, "Heading")
        val _columnIndexOfNotes: Int = getColumnIndex(_stmt, "Notes")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "Date")
        val _columnIndexOfDateMiles: Int = getColumnIndex(_stmt, "DateMiles")
        val _columnIndexOfIsCheckList: Int = getColumnIndex(_stmt, "isCheckList")
        val _columnIndexOfIsFav: Int = getColumnIndex(_stmt, "isFav")
        val _columnIndexOfIsPin: Int = getColumnIndex(_stmt, "isPin")
        val _columnIndexOfIsCheck: Int = getColumnIndex(_stmt, "isCheck")
        val _columnIndexOfIsReminder: Int = getColumnIndex(_stmt, "isReminder")
        val _columnIndexOfIsLock: Int = getColumnIndex(_stmt, "isLock")
        val _columnIndexOfNoteColor: Int = getColumnIndex(_stmt, "noteColor")
        val _columnIndexOfWidgetId: Int = getColumnIndex(_stmt, "WidgetId")
        val _columnIndexOfIsDelete: Int = getColumnIndex(_stmt, "isDelete")
        val _columnIndexOfIsArchive: Int = getColumnIndex(_stmt, "isArchive")
        val _columnIndexOfIsSelect: Int = getColumnIndex(_stmt, "isSelect")
        buildList<NoteItem> {
          // The per-row mapping matches the other list branches field for field.
          while (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpHeading: String
            _tmpHeading = _stmt.getText(_columnIndexOfHeading)
            val _tmpNotes: String
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
            val _tmpDate: String
            _tmpDate = _stmt.getText(_columnIndexOfDate)
            val _tmpDateMiles: Long
            _tmpDateMiles = _stmt.getLong(_columnIndexOfDateMiles)
            val _tmpIsCheckList: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsCheckList).toInt()
            _tmpIsCheckList = _tmp != 0
            val _tmpIsFav: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFav).toInt()
            _tmpIsFav = _tmp_1 != 0
            val _tmpIsPin: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPin).toInt()
            _tmpIsPin = _tmp_2 != 0
            val _tmpIsCheck: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsCheck).toInt()
            _tmpIsCheck = _tmp_3 != 0
            val _tmpIsReminder: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsReminder).toInt()
            _tmpIsReminder = _tmp_4 != 0
            val _tmpIsLocked: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsLock).toInt()
            _tmpIsLocked = _tmp_5 != 0
            val _tmpNoteColor: String
            _tmpNoteColor = _stmt.getText(_columnIndexOfNoteColor)
            val _tmpWidgetId: String
            _tmpWidgetId = _stmt.getText(_columnIndexOfWidgetId)
            val _tmpTrash: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            _tmpTrash = _tmp_6 != 0
            val _tmpIsArchive: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
            _tmpIsArchive = _tmp_7 != 0
            val _tmpIsSelected: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsSelect).toInt()
            _tmpIsSelected = _tmp_8 != 0
            this.add(NoteItem(id = _tmpId, heading = _tmpHeading, notes = _tmpNotes, date = _tmpDate, dateMiles = _tmpDateMiles, isCheckList = _tmpIsCheckList, isFav = _tmpIsFav, isPin = _tmpIsPin, isCheck = _tmpIsCheck, isReminder = _tmpIsReminder, isLock = _tmpIsLocked, noteColor = _tmpNoteColor, widgetId = _tmpWidgetId, isDelete = _tmpTrash, isArchive = _tmpIsArchive, isSelect = _tmpIsSelected))
          }
        }
      } finally {
        _stmt.close()
      }
    }
    else -> {
      // Reached for any caseIndex outside 0 to 28, including negative values. It returns every row
      // with isArchive equal to 1, deleted or not, highest ID first.
      val _connection: Connection = p1 as Connection
      val _sql: String = """
        |SELECT * FROM NotesTable WHERE isArchive=1 Order By ID desc
      """.trimMargin()
      // If prepare throws, no statement exists yet, and the finally block below is never entered.
      val _stmt: SqlStatement = _connection.prepare(_sql)
      try {
        // A missing column throws here, and the finally block still closes the statement.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "ID")
        val _columnIndexOfHeading: Int = getColumnIndex(_stmt, "Heading")
        val _columnIndexOfNotes: Int = getColumnIndex(_stmt, "Notes")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "Date")
        val _columnIndexOfDateMiles: Int = getColumnIndex(_stmt, "DateMiles")
        val _columnIndexOfIsCheckList: Int = getColumnIndex(_stmt, "isCheckList")
        val _columnIndexOfIsFav: Int = getColumnIndex(_stmt, "isFav")
        val _columnIndexOfIsPin: Int = getColumnIndex(_stmt, "isPin")
        val _columnIndexOfIsCheck: Int = getColumnIndex(_stmt, "isCheck")
        val _columnIndexOfIsReminder: Int = getColumnIndex(_stmt, "isReminder")
        val _columnIndexOfIsLock: Int = getColumnIndex(_stmt, "isLock")
        val _columnIndexOfNoteColor: Int = getColumnIndex(_stmt, "noteColor")
        val _columnIndexOfWidgetId: Int = getColumnIndex(_stmt, "WidgetId")
        val _columnIndexOfIsDelete: Int = getColumnIndex(_stmt, "isDelete")
        val _columnIndexOfIsArchive: Int = getColumnIndex(_stmt, "isArchive")
        val _columnIndexOfIsSelect: Int = getColumnIndex(_stmt, "isSelect")
        buildList<NoteItem> {
          // An empty archive produces an empty list rather than null.
          while (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpHeading: String
            _tmpHeading = _stmt.getText(_columnIndexOfHeading)
            val _tmpNotes: String
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
            val _tmpDate: String
            _tmpDate = _stmt.getText(_columnIndexOfDate)
            val _tmpDateMiles: Long
            _tmpDateMiles = _stmt.getLong(_columnIndexOfDateMiles)
            val _tmpIsCheckList: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsCheckList).toInt()
            _tmpIsCheckList = _tmp != 0
            val _tmpIsFav: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFav).toInt()
            _tmpIsFav = _tmp_1 != 0
            val _tmpIsPin: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPin).toInt()
            _tmpIsPin = _tmp_2 != 0
            val _tmpIsCheck: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsCheck).toInt()
            _tmpIsCheck = _tmp_3 != 0
            val _tmpIsReminder: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsReminder).toInt()
            _tmpIsReminder = _tmp_4 != 0
            val _tmpIsLocked: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsLock).toInt()
            _tmpIsLocked = _tmp_5 != 0
            val _tmpNoteColor: String
            _tmpNoteColor = _stmt.getText(_columnIndexOfNoteColor)
            val _tmpWidgetId: String
            _tmpWidgetId = _stmt.getText(_columnIndexOfWidgetId)
            val _tmpTrash: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            _tmpTrash = _tmp_6 != 0
            val _tmpIsArchive: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
            _tmpIsArchive = _tmp_7 != 0
            val _tmpIsSelected: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsSelect).toInt()
            _tmpIsSelected = _tmp_8 != 0
            // Flags on each archived item keep their stored values, so isDelete can be true or
            // false here.
            this.add(NoteItem(id = _tmpId, heading = _tmpHeading, notes = _tmpNotes, date = _tmpDate, dateMiles = _tmpDateMiles, isCheckList = _tmpIsCheckList, isFav = _tmpIsFav, isPin = _tmpIsPin, isCheck = _tmpIsCheck, isReminder = _tmpIsReminder, isLock = _tmpIsLocked, noteColor = _tmpNoteColor, widgetId = _tmpWidgetId, isDelete = _tmpTrash, isArchive = _tmpIsArchive, isSelect = _tmpIsSelected))
          }
        }
      } finally {
        // Every query branch closes its own statement this way. The connection itself is left open
        // for the caller.
        _stmt.close()
      }
    }
  }
}
