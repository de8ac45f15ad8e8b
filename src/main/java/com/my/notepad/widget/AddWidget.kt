/*
 * Runs a launcher widget with three buttons: new note, new checklist and open the app. Each update
 * draws the same layout for every widget id, and the buttons start AddNotes, AddCheckList and
 * MainActivity.
 */
package com.my.notepad.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.MainActivity

class AddWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Every instance gets an identical layout and identical intents.
        for (i in appWidgetIds) {
            val view = RemoteViews(context.packageName, R.layout.widget_button_add)
            val addNote = Intent(context, AddNotes::class.java)
            // All three PendingIntents share request code 0 but target different activities, so
            // they stay distinct; all widget instances share each one.
            val addNotePendingIntent =
                PendingIntent.getActivity(
                    context, 0,
                    addNote, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            view.setOnClickPendingIntent(R.id.addNoteWidget, addNotePendingIntent)
            val addCheckNote = Intent(context, AddCheckList::class.java)
            val addCheckNotePendingIntent =
                PendingIntent.getActivity(
                    context, 0,
                    addCheckNote, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            view.setOnClickPendingIntent(R.id.addCheckNoteWidget, addCheckNotePendingIntent)
            val openApp = Intent(context, MainActivity::class.java)
            // The action lets MainActivity tell a widget launch from a normal one.
            openApp.action = "from_widget"
            val openAppPendingIntent =
                PendingIntent.getActivity(
                    context, 0,
                    openApp, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            view.setOnClickPendingIntent(R.id.homeImg, openAppPendingIntent)
            appWidgetManager.updateAppWidget(i, view)
        }
    }

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }
}
