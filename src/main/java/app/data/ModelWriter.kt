package app.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import entity.NoteItem
import androidx.room.util.performBlocking
import kotlinx.coroutines.flow.Flow
import app.notes.query.NotesQueryFunction

/**
 * The same adapter class is built with a mode index; statusAdapter and noteAdapter differ only by
 * it.
 */
class ModelWriter(val database: RoomDatabase) {
	val modelAdapter = NoteInsertAdapter(0)
	val statusAdapter = NoteUpdateDeleteAdapter(0)
	val noteAdapter = NoteUpdateDeleteAdapter(1)

	fun writeModel(model: NoteItem) {
		// Runs the write action for this model against the database
		performBlocking(database, false, true, NoteDaoAction(this, model, 1))
	}

	/** Inserts the note, or replaces the row with its ID; an ID of 0 gets a new one. */
	fun insert(model: NoteItem) {
		performBlocking(database, false, true, NoteDaoAction(this, model, 2))
	}

	/** Deletes the note with this ID and returns the number of rows deleted. */
	fun delete(id: Int): Int = performBlocking(database, false, true) { statusAdapter.handle(it, NoteItem(id = id)) }

	fun getNote(id: Int): NoteItem? = performBlocking(database, true, false) { connection ->
		connection.prepare("SELECT * FROM NotesTable WHERE ID = ?").use { st ->
			st.bindLong(1, id.toLong())
			if (st.step()) readNote(st) else null
		}
	}

	/** The notes whose Date starts with [date], again after every change of NotesTable. */
	@Suppress("UNCHECKED_CAST")
	fun getNotesForDate(date: String): Flow<List<NoteItem>> =
		createFlow(database, false, arrayOf("NotesTable"), NotesQueryFunction(date, 4)) as Flow<List<NoteItem>>

	/** Updates each note of the list and returns the number of rows changed. */
	fun updateNotesList(models: List<NoteItem>): Int =
		performBlocking(database, false, true, NoteWriteAction(this, models, 1)) as Int

	/** Inserts or replaces every note of the list (a restored backup). */
	fun replaceAllNotes(models: List<NoteItem>) {
		performBlocking(database, false, true, NoteWriteAction(this, models, 0))
	}

	fun restoreNotes(ids: ArrayList<Int>) = runForIds("Update NotesTable Set isDelete = 0 Where ID in (", ids)

	fun unarchiveNotes(ids: ArrayList<Int>) = runForIds("Update NotesTable Set isArchive = 0 Where ID in (", ids)

	fun setReminder(id: Int) = runForIds("Update NotesTable Set isReminder = 1 Where ID in (", arrayListOf(id))

	fun clearReminder(id: Int) = runForIds("Update NotesTable Set isReminder = 0 Where ID in (", arrayListOf(id))

	private fun runForIds(sql: String, ids: ArrayList<Int>) {
		val builder = StringBuilder(sql)
		androidx.room.util.appendPlaceholders(builder, ids.size)
		performBlocking(database, false, true, IdListExecutor(0, builder.append(")").toString(), ids))
	}

	/** Reads the current row of a SELECT * FROM NotesTable statement. */
	private fun readNote(st: SQLiteStatement): NoteItem {
		fun text(name: String) = st.getText(getColumnIndexOrThrow(st, name))
		fun long(name: String) = st.getLong(getColumnIndexOrThrow(st, name))
		fun flag(name: String) = long(name) != 0L
		return NoteItem(long("ID").toInt(), text("Heading"), text("Notes"), text("Date"), long("DateMiles"),
			flag("isCheckList"), flag("isFav"), flag("isPin"), flag("isCheck"), flag("isReminder"), flag("isLock"),
			text("noteColor"), text("WidgetId"), flag("isDelete"), flag("isArchive"), flag("isSelect"))
	}

}
