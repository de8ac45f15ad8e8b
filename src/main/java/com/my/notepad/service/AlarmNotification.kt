/*
 * Runs as a foreground service that posts a high-priority alarm notification and passes per-note
 * alarm work to alarmLoader. onCreate creates the notification channel on API 26 and up, builds a
 * notification whose tap opens MainActivity and whose "Turn off" action starts this same service
 * with the action "turnoff", and promotes the service to foreground. Each later start command
 * either stops the service on "turnoff", or reads a "noteID" extra, lazily sets up the shared Room
 * database, and launches alarmLoader on an IO coroutine.
 */
package com.my.notepad.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.room.Room
import com.my.notepad.R
import com.my.notepad.activity.MainActivity
import com.my.notepad.database.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.NotificationChannel
import app.alarm.alarmLoader

class AlarmNotification : Service() {

    /**
     * Built once in onCreate and handed to startForeground; it is not rebuilt per command.
     */
    lateinit var notification: Notification
    val channelId = "NotePadServiceChannel"

    override fun onCreate() {
        // Notification channels exist only from API 26, so on older versions the channel id given
        // to the builder has no channel behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel =
                NotificationChannel(channelId, "NotePad Alarm", NotificationManager.IMPORTANCE_HIGH)
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }

        val turnOff = Intent(this, AlarmNotification::class.java)
        turnOff.action = "turnoff"
        // From API 31 every PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; the "turnoff" action reaches onStartCommand, which calls stopSelf.
        val turnOffFlag: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getService(
                this,
                1,
                turnOff,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getService(
                this,
                1,
                turnOff,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val intent = Intent(this, MainActivity::class.java)

        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        notification = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.notepadl)
            setContentTitle("NotePad Alarm")
            priority = NotificationCompat.PRIORITY_MAX
            setContentIntent(pendingIntent)
            color = ContextCompat.getColor(applicationContext, R.color.orange)
            addAction(R.drawable.notepadl, "Turn off", turnOffFlag)
        }.build()
        // The notification id comes from uptime truncated to Int, for example 90000 ms gives
        // 90000; promoting here means the service is in the foreground before any command runs.
        startForeground(SystemClock.uptimeMillis().toInt(), notification)
        super.onCreate()
    }

    /**
     * Only started, never bound, so no binder is returned.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Rebuilds the same MainActivity PendingIntent as onCreate (request code 0, equal intent), so
     * FLAG_UPDATE_CURRENT reuses that one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val intent1 = Intent(this, MainActivity::class.java)
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent1,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // A null intent, as on a sticky restart, does nothing here.
        intent?.let {
            if (intent.action == "turnoff") {
                stopSelf()
            } else {
                // Shared singleton; it is created here only if no other component built it first,
                // and it allows main-thread queries.
                if (DataBase.instance == null) {
                    DataBase.instance = Room.databaseBuilder(
                        this,
                        DataBase::class.java,
                        "NotePad Db"
                    ).allowMainThreadQueries().build()
                }
                val db = DataBase.instance!!
                // -1 marks a missing id; such starts launch no work, but the service stays in the
                // foreground.
                val noteId = it.getIntExtra("noteID", -1)
                if (noteId != -1) {
                    // The scope is created per command and never stored, so nothing in this class
                    // cancels it when the service stops.
                    CoroutineScope(Dispatchers.IO).launch {
                        alarmLoader(db, noteId, this@AlarmNotification, pendingIntent, it)
                    }
                }
            }
        }
        // The base return value sets restart behaviour; a sticky restart delivers a null intent,
        // which the block above ignores.
        return super.onStartCommand(intent, flags, startId)
    }

}
