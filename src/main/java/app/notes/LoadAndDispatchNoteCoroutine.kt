/*
 * Loads a note by id in a child coroutine of the given scope, waits for it, then passes the note's
 * text to the callback on the main thread.
 */
package app.notes

import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import entity.NoteItem

class LoadAndDispatchNoteCoroutine(
    private val scope: CoroutineScope,
    private val database: DataBase,
    private val id: Int,
    private val callback: (String) -> Unit
) {

    suspend fun run() {
        var ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // The ref starts with an empty NoteItem, so it holds a NoteItem even before the load
        // overwrites it.
        ref.element = NoteItem()
        val job = scope.async {
            LoadNoteByIdCoroutine(ref, database, id).run()
        }
        // Unlike await, join does not rethrow a failure of the load.
        job.join()

        withContext(Dispatchers.Main) {
            NoteTextCallbackCoroutine(callback, ref).run()
        }
    }
}
