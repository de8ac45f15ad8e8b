/*
 * Builds an observable query of notes chosen by color and sort order, and hands it as LiveData to
 * the callback on the main thread. The outer choice is by color name and the inner one by sort
 * label. Each branch only changes the query object passed to Room's createFlow, which re-queries
 * when NotesTable changes.
 */
package app.notes

import android.util.Log
import app.data.NotesByColorQuery
import androidx.lifecycle.asLiveData
import androidx.room.coroutines.createFlow
import app.notes.query.NotesQueryFunction
import app.notes.query.NoteQueryFunction
import com.my.notepad.database.DataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterNotesByColor(
    filter: List<String>,
    filterItem: String,
    sortByArray: String,
    database: DataBase,
    callbackMethod: (Any?) -> Unit
) {
    Log.d("color1", "$filter")
    val writer = database.notesDao()

    // Any sort label other than the three named ones takes the last branch; in the no-filter case
    // that reads filter[0] to filter[8], so filter needs nine entries.
    val flow = when {
        // These three names count as no color filter; matching is exact, so "White" or "ALL" fall
        // to the per-color branch.
        filterItem == "All" || filterItem == "white" || filterItem == "all" -> when (sortByArray) {
            "Name Z-A" -> createFlow(writer.database, false, arrayOf("NotesTable"), NoteQueryFunction(28)
            )

            "Name A-Z" -> createFlow(writer.database, false, arrayOf("NotesTable"), NoteQueryFunction(23))

            "Modified Time" -> createFlow(writer.database, false, arrayOf("NotesTable"), NoteQueryFunction(24))

            else -> createFlow(writer.database, false, arrayOf("NotesTable"), NotesByColorQuery(
                    filter[0], filter[1], filter[2],
                    filter[3], filter[4], filter[5],
                    filter[6], filter[7], filter[8]
                )
            )
        }

        else -> when (sortByArray) {
            "Name Z-A" -> createFlow(writer.database, false, arrayOf("NotesTable"), NotesQueryFunction(
                    filterItem,
                    3
                )
            )

            "Name A-Z" -> createFlow(writer.database, false, arrayOf("NotesTable"), NotesQueryFunction(
                    filterItem,
                    5
                )
            )

            "Modified Time" -> createFlow(writer.database, false, arrayOf("NotesTable"), NotesQueryFunction(
                    filterItem,
                    1
                )
            )

            else -> createFlow(writer.database, false, arrayOf("NotesTable"), NotesQueryFunction(filterItem, 2)
            )
        }
    }

    withContext(Dispatchers.Main) {
        callbackMethod(flow.asLiveData())
    }
}
