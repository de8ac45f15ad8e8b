package app.data

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import entity.CheckListItem

class ModelQueries(val database: RoomDatabase) {

	/**
	 * Built with mode 1, while ModelWriter's modelAdapter uses mode 0.
	 */
	val adapter = NoteInsertAdapter(1)

	/** Saves the reminder of a note, replacing the one it had. */
	fun updateNotes(item: CheckListItem) {
		performBlocking(database, false, true) { adapter.insert(it, item) }
	}

	/** The reminder of note [nid], or null when it has none. */
	fun checkCheckList(nid: Int): CheckListItem? = performBlocking(database, true, false) { connection ->
		connection.prepare("SELECT * FROM ReminderTable WHERE NID = ?").use { st ->
			st.bindLong(1, nid.toLong())
			if (st.step()) CheckListItem(
				st.getLong(getColumnIndexOrThrow(st, "NID")).toInt(), st.getText(getColumnIndexOrThrow(st, "Date")),
				st.getText(getColumnIndexOrThrow(st, "Time")), st.getText(getColumnIndexOrThrow(st, "Type")),
				st.getLong(getColumnIndexOrThrow(st, "isComplete")) != 0L
			) else null
		}
	}

	fun deleteReminder(nid: Int) = run("DELETE FROM ReminderTable WHERE NID = ?", nid)

	/** Marks the reminder of note [nid] as done. */
	fun disableAlarm(nid: Int) = run("UPDATE ReminderTable SET isComplete = 1 WHERE NID = ?", nid)

	/** The number of reminders not done yet. */
	fun nextOfAlarm(): Int = performBlocking(database, true, false) { connection ->
		connection.prepare("SELECT Count (NID) FROM ReminderTable where isComplete=0").use { st ->
			if (st.step()) st.getLong(0).toInt() else 0
		}
	}

	private fun run(sql: String, nid: Int) {
		performBlocking(database, false, true) { connection ->
			connection.prepare(sql).use { st -> st.bindLong(1, nid.toLong()); st.step() }
		}
	}

}
