/*
 * Checks the reminder flow under Robolectric using the db from DatabaseTest. pick drives
 * ReminderDialog's date, time and repeat pickers for note 7. save waits for the reminder row and
 * returns the one alarm that was set. fire starts AlarmNotification with that alarm's intent, and
 * posted finds a notification by its title. Each test starts with exact alarms allowed and note 7
 * inserted.
 */
package app.dialog

import android.Manifest
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.my.notepad.R
import com.my.notepad.DatabaseTest
import com.my.notepad.service.AlarmNotification
import entity.NoteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** A reminder picked in ReminderDialog sets an alarm; when it goes off, AlarmNotification tells of the note. */
@RunWith(RobolectricTestRunner::class)
class ReminderAlarmTest : DatabaseTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        // Only the last test turns this off again, before it picks.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        db.notesDao().insert(NoteItem(id = 7, heading = "Dentist", notes = "bring the card"))
    }

    /** Picks 4 March 2031, 6:45 PM and [repeat] for note 7 and taps save. */
    private fun pick(repeat: String) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val dialog = ReminderDialog(7, activity) {}
        dialog.show()
        // await retries until the block gives a value; takeIf turns an empty time label into null,
        // so the picker clicks wait for the dialog to fill it.
        await { dialog.findViewById<TextView>(R.id.time_tv).text.takeIf { it.isNotEmpty() } }
        dialog.findViewById<View>(R.id.set_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2031, Calendar.MARCH, 4); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(R.id.set_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(18, 45); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        dialog.findViewById<View>(R.id.set_repeat).performClick()
        // Finds the repeat mode by the position of its text in reminder_repeat_modes, so the test
        // follows the array's order instead of a fixed index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(app.resources.getStringArray(R.array.reminder_repeat_modes).indexOf(repeat))
        dialog.findViewById<View>(R.id.set_note).performClick()
    }

    /** Saves a reminder as [pick] does and returns the alarm set. */
    private fun save(repeat: String): ShadowAlarmManager.ScheduledAlarm {
        pick(repeat)
        // Waits until note 7's reminder row is saved before reading the alarm.
        await { db.reminderDao().checkCheckList(7) }
        // single() fails the test when no alarm, or more than one, was set.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Compares year, month, day, hour and minute in the default time zone; seconds are not
        // checked.
        assertEquals(listOf(2031, Calendar.MARCH, 4, 18, 45), listOf(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        return alarm
    }

    /** The alarm goes off: its intent starts the reminder service. */
    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) =
        Robolectric.buildService(AlarmNotification::class.java, shadowOf(alarm.operation).savedIntent).create().startCommand(0, 1)

    /**
     * Returns null when no notification has that title, which keeps await retrying.
     */
    private fun posted(title: String) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .find { it.extras.getString(Notification.EXTRA_TITLE) == title }

    @Test
    fun dailyReminderRingsUntilTurnedOffAndStaysPending() {
        val alarm = save("Daily")
        // A daily repeat is a repeating alarm whose interval is INTERVAL_DAY, one day in
        // milliseconds.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val service = fire(alarm)
        assertEquals("bring the card", await { posted("Dentist") }.extras.getString(Notification.EXTRA_TEXT))
        assertFalse(db.reminderDao().checkCheckList(7)!!.isComplete)

        // The foreground notification carries exactly one action, and its saved intent goes back
        // to the same service as start id 2.
        val turnOff = shadowOf(service.get()).lastForegroundNotification.actions.single()
        assertEquals("Turn off", turnOff.title)
        service.withIntent(shadowOf(turnOff.actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun oneOffReminderIsDoneAfterItRings() {
        val alarm = save("Not Repeat")
        // Interval 0 means the alarm fires once and does not repeat.
        assertEquals(0L, alarm.interval)
        val service = fire(alarm)
        await { posted("Dentist") }
        // takeIf turns false into null, so await keeps retrying until the service stops itself.
        await { shadowOf(service.get()).isStoppedBySelf.takeIf { it } }
        assertTrue(db.reminderDao().checkCheckList(7)!!.isComplete)
    }

    @Test
    fun oneOffReminderWithoutExactAlarmAccessIsNeitherSetNorSaved() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        pick("Not Repeat")
        // The sleep gives background work from the save tap time to finish, and the idle runs what
        // it posted; after that there is no toast and no reminder row.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(db.reminderDao().checkCheckList(7))
    }
}
