/*
 * Loads a stored note by alarm id from the database, then switches to the main thread to build and
 * post its alarm notification. Call it from a background coroutine; a missing note throws through
 * the !! assertion.
 */
package app.alarm

import android.app.PendingIntent
import android.content.Intent
import com.my.notepad.database.DataBase
import com.my.notepad.service.AlarmNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun alarmLoader(
    database: DataBase,
    alarmId: Int,
    notification: AlarmNotification,
    pendingIntent: PendingIntent,
    intent: Intent
) {
    val alarmInfo = database.notesDao().getNote(alarmId)!!
    withContext(Dispatchers.Main) {
        alarmNotifier(
            notification = notification,
            alarmInfo = alarmInfo,
            pendingIntent = pendingIntent,
            intent = intent,
            alarmId = alarmId,
            database = database
        )
    }
}
