/*
 * Shows a dialog for choosing a note's reminder time and repeat mode, and schedules it with
 * AlarmManager. onCreate loads any stored reminder row for noteId on the IO dispatcher. On the
 * main thread it fills the date, time and repeat views and the year-to-isAm fields from that row,
 * or from the current time when there is none. Those fields are the state scheduleReminder reads
 * to build the alarm Calendar, so they must hold the chosen moment before it runs.
 * scheduleReminder sets the alarms, starts AlarmNotification, saves the row, passes it to backTo
 * and dismisses.
 */
package app.dialog

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.notes.NoteClickListener

import com.my.notepad.R
import com.my.notepad.database.DataBase
import com.my.notepad.service.AlarmNotification

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import entity.CheckListItem

/**
 * noteId keys the reminder row, the note and the PendingIntent request code, so each note has one
 * alarm slot; backTo receives the saved CheckListItem.
 */
class ReminderDialog(
    val noteId: Int,
    val activity: Activity,
    private val backTo: (Any?) -> Unit,
) : Dialog(activity, R.style.CardDialogTheme) {

    /**
     * month is zero-based as in Calendar.MONTH, hour is 0-23 as in HOUR_OF_DAY, and isAm gives the
     * half of the day.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var isAm: Boolean = false

    /**
     * NoteReminderDeleter also reaches the DAOs through this field.
     */
    val db: DataBase = DataBase.getInstance(activity)

    /**
     * The repeat text picks the interval, and the date and time texts are stored as shown, but the
     * alarm moment comes from the fields.
     */
    fun scheduleReminder(
        repeatType: TextView, remindDate: TextView, remindTime: TextView
    ) {
        val repeatTypeText = repeatType.text.toString()

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val event = Intent(context, AlarmNotification::class.java)
        event.putExtra("noteID", noteId)
        event.putExtra("repeatMode", repeatTypeText)
        // Request code noteId with FLAG_UPDATE_CURRENT makes every call for the same note reuse
        // one PendingIntent and replace its extras, so setting again replaces the earlier alarm.
        val pendingIntent: PendingIntent = PendingIntent.getService(
            context, noteId, event, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val calendar: Calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DATE] = day
        // Example: hour 14, minute 30 and isAm false give HOUR 2 with AM_PM PM, which is 14:30.
        calendar[Calendar.HOUR] = hour % 12
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        Log.d("time_all", "$year/$month/$day/$hour/$minute/$isAm/$noteId")
        // hour is 0-23; HOUR takes it modulo 12 and isAm gives the half of the day.
        if (isAm) {
            calendar[Calendar.AM_PM] = Calendar.AM
        } else {
            calendar[Calendar.AM_PM] = Calendar.PM
        }
        Log.d("time_mile", "${calendar.timeInMillis}")
        // Days between repeats; any other text gives 0 and means a one-shot alarm. Example:
        // "Weekly" gives 7, so the interval is 7 * INTERVAL_DAY.
        val repeatDay = when (repeatTypeText) {
            "Daily" -> 1
            "Weekly" -> 7
            "Monthly" -> 30
            "Yearly" -> 365
            else -> 0
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 exact alarms need the user's grant. Without it only the settings screen
            // opens and the one-shot alarm is not set, so a reminder that does not repeat stops
            // here, neither announced nor saved.
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
                )
            } else {
                val alarmIntent = Intent()
                alarmIntent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                context.startActivity(alarmIntent)
                if (repeatDay == 0) return
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
            )
        }
        // On API 31+ without the grant, a repeating reminder still reaches this point and relies
        // on the inexact alarm below.
        Toast.makeText(activity, "Reminder Set", Toast.LENGTH_SHORT).show()

        if (repeatDay != 0) {
            // Uses the same PendingIntent as the exact alarm, so it replaces that alarm and first
            // fires at the same calendar time.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY * repeatDay,
                pendingIntent
            )
        }

        // This intent carries no extras; from API 26 the service is started as a foreground
        // service.
        val serviceIntent = Intent(activity, AlarmNotification::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(activity, serviceIntent)
        } else {
            activity.startService(serviceIntent)
        }
        // Saves on IO, then on Main hands the row to viewModels, which calls backTo and dismisses.
        CoroutineScope(Dispatchers.IO).launch {
            // The row keeps the displayed date, time and repeat strings, in the form onCreate
            // parses back, and false as its last value.
            val item = CheckListItem(
                noteId, remindDate.text.toString(),
                remindTime.text.toString(), repeatType.text.toString(), false
            )

            db.reminderDao().updateNotes(item)
            db.notesDao().setReminder(noteId)
            withContext(Dispatchers.Main) { viewModels(item) }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.reminder)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val defaultText = findViewById<TextView>(R.id.set_default)
        val setDate = findViewById<LinearLayout>(R.id.set_date)
        val setTime = findViewById<LinearLayout>(R.id.set_time)
        val repeatMode = findViewById<LinearLayout>(R.id.set_repeat)
        val remindTime = findViewById<TextView>(R.id.date_tv)
        val repeatTime = findViewById<TextView>(R.id.time_tv)
        val repeatType = findViewById<TextView>(R.id.repeat_tv)
        val saveNote = findViewById<TextView>(R.id.set_note)
        val saveReminder = findViewById<TextView>(R.id.set_save)

        // Only the lookup runs on IO; every view and field write happens inside the Main block.
        CoroutineScope(Dispatchers.IO).launch {
            val item = db.reminderDao().checkCheckList(noteId)
            withContext(Dispatchers.Main) {
                item?.let {
                    val date = it.date
                    val time = it.time
                    remindTime.text = date
                    repeatTime.text = time
                    repeatType.text = it.type
                    // Parses the stored strings with the display patterns joined, e.g. a time of
                    // "02:30 PM" gives hour 14 and isAm false; if parse returns null the fields
                    // take the current time.
                    val itemDateTime =
                        SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH).parse("$date $time")
                    val inputDate: Calendar = Calendar.getInstance()
                    if (itemDateTime != null) inputDate.time = itemDateTime
                    year = inputDate[Calendar.YEAR]
                    month = inputDate[Calendar.MONTH]
                    day = inputDate[Calendar.DAY_OF_MONTH]
                    hour = inputDate[Calendar.HOUR_OF_DAY]
                    minute = inputDate[Calendar.MINUTE]
                    isAm = hour < 12
                } ?: run {
                    defaultText.visibility = View.GONE
                    val calendar: Calendar = Calendar.getInstance()
                    year = calendar[Calendar.YEAR]
                    month = calendar[Calendar.MONTH]
                    day = calendar[Calendar.DAY_OF_MONTH]
                    hour = calendar[Calendar.HOUR_OF_DAY]
                    minute = calendar[Calendar.MINUTE]

                    // Round-trips the 24-hour time through a Date to get the 12-hour display, e.g.
                    // 14:5 parses as 14:05 and shows "02:05 PM"; isAm is then read from the AM/PM
                    // word.
                    val time12 =
                        SimpleDateFormat("H:mm", Locale.ENGLISH).parse("$hour:$minute")
                    if (time12 != null) {
                        val displayFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                        repeatTime.text = displayFormat.format(time12)
                        isAm = repeatTime.text.toString().trim().split(" ")[1] == "AM"
                    }
                    // month is zero-based, so 1 is added for the MM field; the result is shown in
                    // the same MMM dd,yyyy form that the stored branch parses.
                    val date12 =
                        SimpleDateFormat("dd:MM:yyyy", Locale.ENGLISH).parse("$day:${month + 1}:$year")
                    if (date12 != null) {
                        val displayFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
                        remindTime.text = displayFormat.format(date12)
                    }
                }
            }
        }
        setDate.setOnClickListener { Timepicker(this).date(remindTime, dateWithFormat = true) }
        setTime.setOnClickListener { Timepicker(this).time(repeatTime) }
        repeatMode.setOnClickListener { Timepicker(this).repeat(repeatType) }
        // ReminderClickListener is built with 0 for the default text and 1 for save;
        // NoteClickListener also gets the three value views.
        defaultText.setOnClickListener(ReminderClickListener(this, 0))
        saveNote.setOnClickListener(NoteClickListener(this, repeatType, remindTime, repeatTime, 1))
        saveReminder.setOnClickListener(ReminderClickListener(this, 1))
    }

    private fun viewModels(it: CheckListItem) {
        // Callers receive the saved reminder row.
        backTo(it)
        // Runs only after backTo has received the row.
        dismiss()
    }
}
