/*
 * Clears the note's reminder through both DAOs in the caller's coroutine context, then dismisses
 * the dialog on the main dispatcher.
 */
package app.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteReminderDeleter(private val dialog: ReminderDialog) {

    suspend operator fun invoke() {
        dialog.db.notesDao().clearReminder(dialog.noteId)
        dialog.db.reminderDao().deleteReminder(dialog.noteId)
        withContext(Dispatchers.Main) {
            dialog.dismiss()
        }
    }
}
