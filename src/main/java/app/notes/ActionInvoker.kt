/*
 * Runs one of several note actions, chosen by the type code, when it is called as a function. Each
 * constructor argument is cast to a different type in each branch. Type 0 recolors and saves a
 * note, and types 2 and 3 delete the open checklist or note and close its screen.
 */
package app.notes

import android.app.Activity
import android.content.Context
import android.widget.PopupWindow
import entity.NoteItem
import app.notepad.prefs.AppUtils
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionInvoker<T>(
    private val obj: Any?,
    private val invokingObj: Any?,
    private val context: Any?,
    private val type: Int
) : () -> T {

    override fun invoke(): T {
        when (type) {
            0 -> {
                // For type 0, obj is the Activity whose saved note_color preference, turned into a
                // string, becomes the note's color.
                val color = AppUtils.getPreference(obj as Activity, "note_color").toString()
                val note = invokingObj as NoteItem
                note.noteColor = color

                val db = context as DataBase
                // The write runs in its own IO scope, so invoke returns before the save finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    db.notesDao().writeModel(note)
                }
                return Unit as T
            }

            2 -> {
                val activity = obj as Activity
                val dataBase = DataBase.getInstance(activity)

                val checkList = context as AddCheckList
                CoroutineScope(Dispatchers.IO).launch {
                    dataBase.notesDao().delete(checkList.note.id)
                }

                (invokingObj as PopupWindow).dismiss()
                // The screen finishes without waiting for the delete launched above.
                checkList.finish()
                return Unit as T
            }

            3 -> {
                val activity = obj as Activity
                val dataBase = DataBase.getInstance(activity)

                val notes = context as AddNotes
                CoroutineScope(Dispatchers.IO).launch {
                    dataBase.notesDao().delete(notes.note.id)
                }

                (invokingObj as PopupWindow).dismiss()
                notes.finish()
                return Unit as T
            }
        }
        // Any other type code, such as 1, does nothing and returns Unit.
        return Unit as T
    }
}
