package app.data

import androidx.room.RoomDatabase

class ModelQueries(val database: RoomDatabase) {

	/**
	 * Built with mode 1, while ModelWriter's modelAdapter uses mode 0.
	 */
	val adapter = NoteInsertAdapter(1)

}
