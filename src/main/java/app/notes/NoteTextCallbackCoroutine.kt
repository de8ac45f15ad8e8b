/*
 * Hands the text of the note left in the shared ref to the callback.
 */
package app.notes

import entity.NoteItem

class NoteTextCallbackCoroutine(
    private val callback: (String) -> Unit,
    private val ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>
) {

    suspend fun run() {
        val note = ref.element as NoteItem
        callback(note.notes)
    }
}
