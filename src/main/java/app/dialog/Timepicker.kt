/*
 * Opens the reminder dialog's date, time and repeat pickers on dialog.activity, each starting from
 * the dialog's current values; date stores its result itself, time hands the dialog and view to
 * TimePickerListener, and repeat only changes the view's text.
 */
package app.dialog

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.TextView
import com.my.notepad.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The reminder dialog's pickers: each writes the picked value into the dialog's fields (what
 * scheduleReminder schedules) and shows it in the given TextView.
 */
class Timepicker(private val dialog: ReminderDialog) {

    fun date(textView: TextView, dateWithFormat: Boolean) {
        DatePickerDialog(dialog.activity, { _, y, m, d ->
            dialog.year = y
            // m is zero-based like Calendar months, so it is stored as is and shown as m + 1; for
            // example, m 2 shows as 3.
            dialog.month = m
            dialog.day = d
            val picked = Calendar.getInstance().apply { set(y, m, d) }.time
            textView.text = if (dateWithFormat) SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).format(picked) else "$d/${m + 1}/$y"
        }, dialog.year, dialog.month, dialog.day).show()
    }

    fun time(textView: TextView) {
        // false puts the time picker in 12-hour mode.
        TimePickerDialog(dialog.activity, TimePickerListener(dialog, textView), dialog.hour, dialog.minute, false).show()
    }

    fun repeat(textView: TextView) {
        val modes = dialog.activity.resources.getStringArray(R.array.reminder_repeat_modes)
        AlertDialog.Builder(dialog.activity).setItems(modes) { _, which -> textView.text = modes[which] }.show()
    }
}
