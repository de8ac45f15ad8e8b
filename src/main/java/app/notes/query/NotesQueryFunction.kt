/*
 * Bundles several fixed operations into one single-argument function. The constructor fixes a
 * selector and a string, and invoke casts its untyped argument to what the chosen branch needs.
 * Branch 0 indents a line of text with b_3. Branches 1 to 5 treat the argument as an open SQLite
 * connection, run a NotesTable query with b_3 as the only bound parameter, and map every row into
 * an ArrayList of NoteItem. Branch 6 and every other selector append b_3 to a ContentBuilder. Both
 * fields are set once, so an instance can be invoked many times, and each database call prepares
 * and closes its own statement.
 */
package app.notes.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as Connection
import entity.NoteItem
import ai.vertex.ContentBuilder

// Several function bodies sharing one class; [a] selects the body to run. It was filed under
// kotlin.text (as j_2), where Robolectric loads it outside the app's class loader.
public class NotesQueryFunction(s: String, i: Int) : (Any?) -> Any? {
    /**
     * Selector read by invoke on every call, so an instance always runs the same branch. Values 0
     * to 6 pick their own bodies; any other value, negatives included, falls to the else branch.
     */
    @JvmField
    public val a: Int = i
    /**
     * Single string parameter used by every branch: the indent prefix in branch 0, the bound query
     * value in branches 1 to 5, and the text appended in the builder branches.
     */
    @JvmField
    public val b_3: String = s

    /**
     * Takes Any? so one function type serves all branches; each branch casts o itself, so an
     * argument of the wrong type fails at that cast. The result is a String, an
     * ArrayList<NoteItem> or Unit depending on the branch, and callers must cast it back.
     */
    override fun invoke(o: Any?): Any? {
        when (a) {
            0 -> {
                // Indents a line; a blank line is only padded up to the indent
                var line = o as String
                // isBlank is also true for the empty string, so "" takes this path and becomes b_3
                // whenever b_3 is non-empty.
                if (line.isBlank()) {
                    // Compares lengths only: a blank line shorter than b_3 is replaced by b_3
                    // itself, losing whatever whitespace it had. With b_3 as four spaces, "\t"
                    // becomes four spaces, while a line of six spaces is returned unchanged.
                    if (line.length < b_3.length) {
                        line = b_3
                    }
                } else {
                    // Non-blank lines get the prefix in front; with b_3 as four spaces, "abc"
                    // becomes "    abc".
                    line = b_3 + line
                }
                return line
            }

            // Lists notes whose colour equals b_3 and that are neither deleted nor archived,
            // newest DateMiles first. Branches 2, 3 and 5 differ from this one only in ordering,
            // and branch 4 only in its filter.
            1 -> {
                // The caller owns the connection; this branch only prepares and closes a statement
                // on it and leaves the connection open.
                val connection = o as Connection
                // Rows with equal DateMiles come back in an order the SQL does not fix.
                val statement = connection.prepare("SELECT * FROM NotesTable WHERE noteColor=? and isDelete=0 and isArchive=0 Order By DateMiles desc")
                // Binding and column lookups sit inside try, so finally closes the statement even
                // when one of them throws. If prepare itself throws, there is no statement to
                // close.
                val result = try {
                    // Parameter indexes are 1-based. b_3 fills the single ? and, as a bound value,
                    // is compared as data rather than parsed as SQL.
                    statement.bindText(1, b_3)
                    // Each column position is looked up by name once, before stepping, rather than
                    // per row. A missing column throws here, so the query ends without returning a
                    // list.
                    val idCol = getColumnIndexOrThrow(statement, "ID")
                    val headingCol = getColumnIndexOrThrow(statement, "Heading")
                    val notesCol = getColumnIndexOrThrow(statement, "Notes")
                    val dateCol = getColumnIndexOrThrow(statement, "Date")
                    val dateMilesCol = getColumnIndexOrThrow(statement, "DateMiles")
                    val isCheckListCol = getColumnIndexOrThrow(statement, "isCheckList")
                    val isFavCol = getColumnIndexOrThrow(statement, "isFav")
                    val isPinCol = getColumnIndexOrThrow(statement, "isPin")
                    val isCheckCol = getColumnIndexOrThrow(statement, "isCheck")
                    val isReminderCol = getColumnIndexOrThrow(statement, "isReminder")
                    val isLockCol = getColumnIndexOrThrow(statement, "isLock")
                    val noteColorCol = getColumnIndexOrThrow(statement, "noteColor")
                    val widgetIdCol = getColumnIndexOrThrow(statement, "WidgetId")
                    val isDeleteCol = getColumnIndexOrThrow(statement, "isDelete")
                    val isArchiveCol = getColumnIndexOrThrow(statement, "isArchive")
                    val isSelectCol = getColumnIndexOrThrow(statement, "isSelect")
                    // An empty result yields an empty list, never null.
                    val list = ArrayList<NoteItem>()
                    // step moves to the next row and returns false after the last one, which ends
                    // the loop.
                    while (statement.step()) {
                        // Values are read in the order the NoteItem constructor takes them. Flag
                        // columns become booleans by comparing with 0 after narrowing to Int, so 0
                        // gives false and 1 gives true. ID is narrowed from Long to Int in the
                        // same way.
                        val item = NoteItem(
                            statement.getLong(idCol).toInt(),
                            statement.getText(headingCol),
                            statement.getText(notesCol),
                            statement.getText(dateCol),
                            statement.getLong(dateMilesCol),
                            statement.getLong(isCheckListCol).toInt() != 0,
                            statement.getLong(isFavCol).toInt() != 0,
                            statement.getLong(isPinCol).toInt() != 0,
                            statement.getLong(isCheckCol).toInt() != 0,
                            statement.getLong(isReminderCol).toInt() != 0,
                            statement.getLong(isLockCol).toInt() != 0,
                            statement.getText(noteColorCol),
                            statement.getText(widgetIdCol),
                            statement.getLong(isDeleteCol).toInt() != 0,
                            statement.getLong(isArchiveCol).toInt() != 0,
                            statement.getLong(isSelectCol).toInt() != 0
                        )
                        list.add(item)
                    }
                    // The list is the value of the try expression, so it is handed back only after
                    // finally has closed the statement.
                    list
                } finally {
                    // Closing here frees the prepared statement whether the mapping finished or
                    // threw.
                    statement.close()
                }
                return result
            }

            2 -> {
                val connection = o as Connection
                // Same filter and row mapping as branch 1, but with no ORDER BY, so rows arrive in
                // whatever order SQLite produces and callers cannot rely on it.
                val statement = connection.prepare("SELECT * from NotesTable WHERE noteColor=? and isDelete=0 and isArchive=0")
                val result = try {
                    // b_3 is again the colour value bound to the single placeholder.
                    statement.bindText(1, b_3)
                    val idCol = getColumnIndexOrThrow(statement, "ID")
                    val headingCol = getColumnIndexOrThrow(statement, "Heading")
                    val notesCol = getColumnIndexOrThrow(statement, "Notes")
                    val dateCol = getColumnIndexOrThrow(statement, "Date")
                    val dateMilesCol = getColumnIndexOrThrow(statement, "DateMiles")
                    val isCheckListCol = getColumnIndexOrThrow(statement, "isCheckList")
                    val isFavCol = getColumnIndexOrThrow(statement, "isFav")
                    val isPinCol = getColumnIndexOrThrow(statement, "isPin")
                    val isCheckCol = getColumnIndexOrThrow(statement, "isCheck")
                    val isReminderCol = getColumnIndexOrThrow(statement, "isReminder")
                    val isLockCol = getColumnIndexOrThrow(statement, "isLock")
                    val noteColorCol = getColumnIndexOrThrow(statement, "noteColor")
                    val widgetIdCol = getColumnIndexOrThrow(statement, "WidgetId")
                    val isDeleteCol = getColumnIndexOrThrow(statement, "isDelete")
                    val isArchiveCol = getColumnIndexOrThrow(statement, "isArchive")
                    val isSelectCol = getColumnIndexOrThrow(statement, "isSelect")
                    val list = ArrayList<NoteItem>()
                    while (statement.step()) {
                        val item = NoteItem(
                            statement.getLong(idCol).toInt(),
                            statement.getText(headingCol),
                            statement.getText(notesCol),
                            statement.getText(dateCol),
                            statement.getLong(dateMilesCol),
                            statement.getLong(isCheckListCol).toInt() != 0,
                            statement.getLong(isFavCol).toInt() != 0,
                            statement.getLong(isPinCol).toInt() != 0,
                            statement.getLong(isCheckCol).toInt() != 0,
                            statement.getLong(isReminderCol).toInt() != 0,
                            statement.getLong(isLockCol).toInt() != 0,
                            statement.getText(noteColorCol),
                            statement.getText(widgetIdCol),
                            statement.getLong(isDeleteCol).toInt() != 0,
                            statement.getLong(isArchiveCol).toInt() != 0,
                            statement.getLong(isSelectCol).toInt() != 0
                        )
                        list.add(item)
                    }
                    list
                } finally {
                    statement.close()
                }
                return result
            }

            3 -> {
                val connection = o as Connection
                // Orders by Heading, descending: Headings "B", "A", "C" come back as C, B, A.
                val statement = connection.prepare("SELECT * FROM NotesTable WHERE noteColor=? and isDelete=0 and isArchive=0 Order By Heading desc")
                val result = try {
                    statement.bindText(1, b_3)
                    val idCol = getColumnIndexOrThrow(statement, "ID")
                    val headingCol = getColumnIndexOrThrow(statement, "Heading")
                    val notesCol = getColumnIndexOrThrow(statement, "Notes")
                    val dateCol = getColumnIndexOrThrow(statement, "Date")
                    val dateMilesCol = getColumnIndexOrThrow(statement, "DateMiles")
                    val isCheckListCol = getColumnIndexOrThrow(statement, "isCheckList")
                    val isFavCol = getColumnIndexOrThrow(statement, "isFav")
                    val isPinCol = getColumnIndexOrThrow(statement, "isPin")
                    val isCheckCol = getColumnIndexOrThrow(statement, "isCheck")
                    val isReminderCol = getColumnIndexOrThrow(statement, "isReminder")
                    val isLockCol = getColumnIndexOrThrow(statement, "isLock")
                    val noteColorCol = getColumnIndexOrThrow(statement, "noteColor")
                    val widgetIdCol = getColumnIndexOrThrow(statement, "WidgetId")
                    val isDeleteCol = getColumnIndexOrThrow(statement, "isDelete")
                    val isArchiveCol = getColumnIndexOrThrow(statement, "isArchive")
                    val isSelectCol = getColumnIndexOrThrow(statement, "isSelect")
                    val list = ArrayList<NoteItem>()
                    while (statement.step()) {
                        val item = NoteItem(
                            statement.getLong(idCol).toInt(),
                            statement.getText(headingCol),
                            statement.getText(notesCol),
                            statement.getText(dateCol),
                            statement.getLong(dateMilesCol),
                            statement.getLong(isCheckListCol).toInt() != 0,
                            statement.getLong(isFavCol).toInt() != 0,
                            statement.getLong(isPinCol).toInt() != 0,
                            statement.getLong(isCheckCol).toInt() != 0,
                            statement.getLong(isReminderCol).toInt() != 0,
                            statement.getLong(isLockCol).toInt() != 0,
                            statement.getText(noteColorCol),
                            statement.getText(widgetIdCol),
                            statement.getLong(isDeleteCol).toInt() != 0,
                            statement.getLong(isArchiveCol).toInt() != 0,
                            statement.getLong(isSelectCol).toInt() != 0
                        )
                        list.add(item)
                    }
                    list
                } finally {
                    statement.close()
                }
                return result
            }

            4 -> {
                val connection = o as Connection
                // Drops the colour filter and matches on Date instead. Because || binds tighter
                // than LIKE, the pattern is b_3 followed by '%', which gives a starts-with match.
                val statement = connection.prepare("SELECT * FROM NotesTable  where isDelete=0 and isArchive=0 and Date LIKE ? || '%'")
                val result = try {
                    // For example, b_3 = "12" matches Dates "12" and "12/05" but not "112". Any %
                    // or _ inside b_3 still acts as a LIKE wildcard.
                    statement.bindText(1, b_3)
                    val idCol = getColumnIndexOrThrow(statement, "ID")
                    val headingCol = getColumnIndexOrThrow(statement, "Heading")
                    val notesCol = getColumnIndexOrThrow(statement, "Notes")
                    val dateCol = getColumnIndexOrThrow(statement, "Date")
                    val dateMilesCol = getColumnIndexOrThrow(statement, "DateMiles")
                    val isCheckListCol = getColumnIndexOrThrow(statement, "isCheckList")
                    val isFavCol = getColumnIndexOrThrow(statement, "isFav")
                    val isPinCol = getColumnIndexOrThrow(statement, "isPin")
                    val isCheckCol = getColumnIndexOrThrow(statement, "isCheck")
                    val isReminderCol = getColumnIndexOrThrow(statement, "isReminder")
                    val isLockCol = getColumnIndexOrThrow(statement, "isLock")
                    val noteColorCol = getColumnIndexOrThrow(statement, "noteColor")
                    val widgetIdCol = getColumnIndexOrThrow(statement, "WidgetId")
                    val isDeleteCol = getColumnIndexOrThrow(statement, "isDelete")
                    val isArchiveCol = getColumnIndexOrThrow(statement, "isArchive")
                    val isSelectCol = getColumnIndexOrThrow(statement, "isSelect")
                    val list = ArrayList<NoteItem>()
                    while (statement.step()) {
                        val item = NoteItem(
                            statement.getLong(idCol).toInt(),
                            statement.getText(headingCol),
                            statement.getText(notesCol),
                            statement.getText(dateCol),
                            statement.getLong(dateMilesCol),
                            statement.getLong(isCheckListCol).toInt() != 0,
                            statement.getLong(isFavCol).toInt() != 0,
                            statement.getLong(isPinCol).toInt() != 0,
                            statement.getLong(isCheckCol).toInt() != 0,
                            statement.getLong(isReminderCol).toInt() != 0,
                            statement.getLong(isLockCol).toInt() != 0,
                            statement.getText(noteColorCol),
                            statement.getText(widgetIdCol),
                            statement.getLong(isDeleteCol).toInt() != 0,
                            statement.getLong(isArchiveCol).toInt() != 0,
                            statement.getLong(isSelectCol).toInt() != 0
                        )
                        list.add(item)
                    }
                    list
                } finally {
                    statement.close()
                }
                return result
            }

            5 -> {
                val connection = o as Connection
                // Same as branch 3 but ascending: Headings "B", "A", "C" come back as A, B, C.
                val statement = connection.prepare("SELECT * FROM NotesTable WHERE noteColor=? and isDelete=0 and isArchive=0 Order By Heading Asc")
                val result = try {
                    statement.bindText(1, b_3)
                    val idCol = getColumnIndexOrThrow(statement, "ID")
                    val headingCol = getColumnIndexOrThrow(statement, "Heading")
                    val notesCol = getColumnIndexOrThrow(statement, "Notes")
                    val dateCol = getColumnIndexOrThrow(statement, "Date")
                    val dateMilesCol = getColumnIndexOrThrow(statement, "DateMiles")
                    val isCheckListCol = getColumnIndexOrThrow(statement, "isCheckList")
                    val isFavCol = getColumnIndexOrThrow(statement, "isFav")
                    val isPinCol = getColumnIndexOrThrow(statement, "isPin")
                    val isCheckCol = getColumnIndexOrThrow(statement, "isCheck")
                    val isReminderCol = getColumnIndexOrThrow(statement, "isReminder")
                    val isLockCol = getColumnIndexOrThrow(statement, "isLock")
                    val noteColorCol = getColumnIndexOrThrow(statement, "noteColor")
                    val widgetIdCol = getColumnIndexOrThrow(statement, "WidgetId")
                    val isDeleteCol = getColumnIndexOrThrow(statement, "isDelete")
                    val isArchiveCol = getColumnIndexOrThrow(statement, "isArchive")
                    val isSelectCol = getColumnIndexOrThrow(statement, "isSelect")
                    val list = ArrayList<NoteItem>()
                    while (statement.step()) {
                        val item = NoteItem(
                            statement.getLong(idCol).toInt(),
                            statement.getText(headingCol),
                            statement.getText(notesCol),
                            statement.getText(dateCol),
                            statement.getLong(dateMilesCol),
                            statement.getLong(isCheckListCol).toInt() != 0,
                            statement.getLong(isFavCol).toInt() != 0,
                            statement.getLong(isPinCol).toInt() != 0,
                            statement.getLong(isCheckCol).toInt() != 0,
                            statement.getLong(isReminderCol).toInt() != 0,
                            statement.getLong(isLockCol).toInt() != 0,
                            statement.getText(noteColorCol),
                            statement.getText(widgetIdCol),
                            statement.getLong(isDeleteCol).toInt() != 0,
                            statement.getLong(isArchiveCol).toInt() != 0,
                            statement.getLong(isSelectCol).toInt() != 0
                        )
                        list.add(item)
                    }
                    list
                } finally {
                    statement.close()
                }
                return result
            }

            // Appends b_3 to the builder as text. Unit is returned only to satisfy the function
            // type and carries no data.
            6 -> {
                val builder = o as ContentBuilder
                builder.addText(b_3)
                return Unit
            }

            else -> {
                // Reached for every selector outside 0 to 6, so an unknown selector does not fail
                // here, but it still needs a ContentBuilder argument.
                val builder = o as ContentBuilder
                builder.addText(b_3)
                return Unit
            }
        }
    }
}
