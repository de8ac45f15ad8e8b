package app.data

import androidx.room.RoomDatabase
import entity.NoteItem
import androidx.room.util.performBlocking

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

}
