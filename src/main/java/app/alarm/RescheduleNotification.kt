package app.alarm

import com.my.notepad.service.AlarmNotification

/** After a one-off reminder went off: with no reminder left pending, the reminder service stops. */
fun rescheduleNotification(pendingCount: Int, notification: AlarmNotification) {
    if (pendingCount == 0) notification.stopSelf()
}
