/*
 * When the user sets a time, this stores the hour and minute on the ReminderDialog, shows the time
 * in 12-hour form in the TextView, and sets isAm from the displayed marker.
 */
package app.dialog

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Locale

class TimePickerListener(
    private val state: ReminderDialog,
    private val timeText: TextView
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, h: Int, m: Int) {
        state.hour = h
        state.minute = m

        // For example, h 14 and m 5 give "14:5", which parses with H:mm and displays as "02:05
        // PM", so isAm becomes false.
        val timeString = "$h:$m"
        val inputFormat = SimpleDateFormat("H:mm", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)

        // Parse the input time
        val date = inputFormat.parse(timeString)

        // Format the time in 12-hour format with AM/PM
        date?.let {
            val formattedTime = outputFormat.format(it)
            timeText.text = formattedTime
            // With Locale.ENGLISH the text after the space is AM or PM, so the second word decides
            // isAm.
            state.isAm = (timeText.text.toString().trim().split(" "))[1] == "AM"
        }

    }
}
