/*
 * Posts a high-priority, auto-cancelling alarm notification built from a note's heading and text,
 * and for non-repeating alarms hands off to a background rescheduling job.
 */
package app.alarm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import com.my.notepad.database.DataBase
import com.my.notepad.service.AlarmNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import entity.NoteItem

suspend fun alarmNotifier(
    notification: AlarmNotification,
    alarmInfo: NoteItem,
    pendingIntent: PendingIntent,
    intent: Intent,
    database: DataBase,
    alarmId: Int
) {
    val builder = NotificationCompat.Builder(notification, notification.channelId)
        .apply {
            // small icon drawable resource
            setSmallIcon(2131231450)
            setContentTitle(alarmInfo.heading)
            setContentText(alarmInfo.notes)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory("alarm")
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }
    // Stored on the service before posting; the post uses uptime millis truncated to Int as its
    // id, so successive alarms usually get distinct notifications.
    notification.notification = builder.build()

    (notification.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
        SystemClock.uptimeMillis().toInt(),
        notification.notification
    )
    // A missing repeatMode extra becomes the string "null" through toString, so only an exact "Not
    // Repeat" value triggers rescheduling; the launch is not awaited.
    if (intent.getStringExtra("repeatMode").toString() == "Not Repeat") {
        CoroutineScope(Dispatchers.IO).launch(
            block = {
                rescheduleAlarmJob(database, alarmId, notification)
            }
        )
    }
}
