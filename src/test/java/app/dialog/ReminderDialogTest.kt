/*
 * Checks that ReminderDialog, opened for a note that already has a stored reminder row, schedules
 * that reminder again when its set button is tapped. The test builds a bare FragmentActivity as
 * host and allows notifications and exact alarms. It resets the DataBase singleton and seeds a
 * note with its reminder row. It then drives the dialog by idling the main looper, and checks
 * three things: the dialog callback, the note's reminder flag, and the next alarm held by the
 * shadow AlarmManager.
 */
package app.dialog

import android.Manifest
import android.app.AlarmManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.my.notepad.R
import com.my.notepad.database.DataBase
import entity.CheckListItem
import entity.NoteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderDialogTest {
    /** A saved morning reminder, set again from the dialog, is scheduled at its own time and its row reaches the caller. */
    @Test
    fun savedMorningReminderIsSetAgainAtItsTime() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Clearing the shared instance before getInstance gives this test its own database, as
        // DatabaseTest does for the other database tests.
        DataBase.instance = null
        val db = DataBase.getInstance(activity)
        db.notesDao().insert(NoteItem(id = 3, heading = "Call"))
        db.reminderDao().updateNotes(CheckListItem(3, "Dec 20,2030", "09:30 AM", "Not Repeat", false))
        var result: Any? = null
        val dialog = ReminderDialog(3, activity) { result = it }
        dialog.show()
        // One five-second deadline bounds both waits below. The first idles the looper until the
        // dialog has filled in the stored time, the second until the callback has fired; on
        // timeout both fall through to the assertions.
        val end = System.currentTimeMillis() + 5_000
        while (dialog.findViewById<TextView>(R.id.time_tv).text.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<TextView>(R.id.set_note).performClick()
        while (result == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()

        assertEquals(CheckListItem(3, "Dec 20,2030", "09:30 AM", "Not Repeat", false), result)
        assertTrue(db.notesDao().getNote(3)!!.isReminder)
        // The stored 09:30 AM on Dec 20,2030 must come back as year 2030, December, day 20,
        // hour-of-day 9 and minute 30 when the trigger time is read in the default calendar.
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertEquals(listOf(2030, Calendar.DECEMBER, 20, 9, 30), listOf(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
    }
}
