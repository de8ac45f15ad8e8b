/*
 * Handles a click in one of two ways, chosen by type. Type 0 duplicates a note through the view
 * model and dismisses the popup. Any other type schedules a reminder through a ReminderDialog, and
 * on Android 13 and later it asks for notification permissions first. The constructor arguments
 * are untyped and cast differently in each branch, so a caller must pass the objects that match
 * its type.
 */
package app.notes

import android.app.Activity
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import entity.NoteItem
import app.dialog.ReminderDialog
import app.notepad.prefs.AppUtils
import com.my.notepad.database.DataBase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteClickListener(
    private val obj: Any?,
    private val context: KeyEvent.Callback?,
    private val noteItem: Any?,
    private val popupWindow: Any?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val viewModel = obj as NoteActionsViewModel

                // Duplicate the note
                val notesTable = noteItem as NoteItem
                // The copy takes the heading, text, color and checklist flag from the original,
                // but dateMiles and the date are set from the current time. The date uses the
                // month abbreviation, day, year and 12-hour time with AM/PM.
                val note = NoteItem().apply {
                    heading = notesTable.heading
                    notes = notesTable.notes
                    dateMiles = System.currentTimeMillis()
                    noteColor = notesTable.noteColor
                    isCheckList = notesTable.isCheckList
                    date = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH).format(Date())
                }
                val activity = context as Activity
                viewModel.saveNote(note, DataBase.getInstance(activity)) {
                    showMessageAction(activity)()
                }
                (popupWindow as PopupWindow).dismiss()
            }

            else -> {
                // ===== Reminder Logic =====
                val dialog = obj as ReminderDialog
                // In the reminder branch, context, noteItem and popupWindow are all reused as
                // TextViews for scheduleReminder.
                val timeDate = context as TextView
                val timeTV = noteItem as TextView
                val reminderTV = popupWindow as TextView

                // Android 13+ asks for the runtime permissions first
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val activity = dialog.activity
                    AppUtils.requestPermissions(
                        activity,
                        AppUtils.notificationPermissions,
                        activity as FragmentActivity
                    ) {
                        // On Android 13 and later, scheduling happens only inside the callback
                        // given to requestPermissions.
                        dialog.scheduleReminder(timeDate, timeTV, reminderTV)
                    }
                } else {
                    dialog.scheduleReminder(timeDate, timeTV, reminderTV)
                }
            }

        }
    }
}
