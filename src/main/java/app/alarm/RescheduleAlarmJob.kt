/*
 * Disables the fired alarm, looks up the next one, then reschedules it on the main thread;
 * disabling first lets the lookup see the change.
 */
package app.alarm

import com.my.notepad.database.DataBase
import com.my.notepad.service.AlarmNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rescheduleAlarmJob(database: DataBase, alarmId: Int, notification: AlarmNotification) {
    database.reminderDao().disableAlarm(alarmId)
    val nextAlarmId = database.reminderDao().nextOfAlarm()
    withContext(Dispatchers.Main) {
        rescheduleNotification(
            nextAlarmId,
            notification = notification
        )
    }
}
