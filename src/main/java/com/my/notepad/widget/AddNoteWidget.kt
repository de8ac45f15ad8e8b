/*
 * Runs a home-screen widget that first shows a picker opening NoteSelection and is later redrawn
 * with one note's content. onUpdate installs the picker for each widget id. onReceive takes two
 * custom broadcasts carrying a NoteItem under "object": "WIDGET_UPDATE" names one widget id as a
 * string, and "All_WIDGET_UPDATE" names several as a JSON array. Both paths go through
 * updateWidget, which hides the text of locked notes and sets the tap target to PinScreen,
 * AddCheckList or AddNotes depending on the note's flags.
 */
package com.my.notepad.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.NoteSelection
import com.my.notepad.activity.PinScreen
import com.my.notepad.model.CheckListModel
import entity.NoteItem

class AddNoteWidget : AppWidgetProvider() {

    /**
     * One Gson instance serves both the widget-id list and the checklist parsing.
     */
    private val gson = Gson()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Called first so the standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (context == null || intent == null)
            return
        // Exact, case-sensitive match; a null action equals neither string and falls through.
        if (intent.action.equals(
                "WIDGET_UPDATE",
                false
            )
        ) {
            val noteItem = intent.getSerializableExtra("object") as NoteItem
            // The id arrives as text, so "42" is parsed to widget 42.
            val widgetId = intent.getStringExtra("widgetID").toString().toInt()
            updateWidget(widgetId, context, noteItem)
        } else if (intent.action.equals("All_WIDGET_UPDATE", false)) {
            val noteItem = intent.getSerializableExtra("object") as NoteItem
            // The TypeToken keeps the generic type, so "[3,7]" parses to ids 3 and 7, and both get
            // the same note.
            val type = object : TypeToken<ArrayList<Int>>() {}.type
            val widgetIds = intent.getStringExtra("widgetID").toString()
            val widgetIdList = gson.fromJson<ArrayList<Int>>(widgetIds, type)
            widgetIdList.forEach {
                updateWidget(it, context, noteItem)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (i in appWidgetIds) {
            val view = RemoteViews(context.packageName, R.layout.widget_selection)
            val selectNote = Intent(context, NoteSelection::class.java)
            // The action carries the widget id as text. Because the action is part of intent
            // equality, each widget gets its own PendingIntent despite the shared request code 0.
            selectNote.action = i.toString()
            val selectNotePendingIntent = PendingIntent.getActivity(
                context, 0,
                selectNote, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            view.setOnClickPendingIntent(R.id.addNoteWidget, selectNotePendingIntent)
            appWidgetManager.updateAppWidget(i, view)
        }
    }

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }

    /**
     * Replaces the whole layout of one widget with the note's content and its tap target.
     */
    fun updateWidget(widgetId: Int, context: Context, noteItem: NoteItem) {
        val view = RemoteViews(context.packageName, R.layout.widget_add_note)
        val widgetManager = AppWidgetManager.getInstance(context)
        view.setTextViewText(R.id.widgetNoteId, noteItem.id.toString())
        view.setTextViewText(R.id.widgetAddNoteTitle, noteItem.heading)
        // Locked notes show "***" in both description views so no content appears on the home
        // screen.
        if (noteItem.isLock) {
            view.setTextViewText(R.id.widgetAddNoteDesc, "***")
            view.setTextViewText(R.id.widgetAddNoteCheckListDesc, "***")
        } else {
            // For unlocked notes the main description always gets the raw notes text; the
            // checklist view gets the first checklist entry or the same text.
            view.setTextViewText(R.id.widgetAddNoteDesc, noteItem.notes)
            if (noteItem.isCheckList) {
                val type = object : TypeToken<List<CheckListModel>>() {}.type
                val checkList = noteItem.notes
                // Checklist text is a JSON list and only the first item is shown; an empty list
                // shows no text.
                val checkListItems = gson.fromJson<List<CheckListModel>>(checkList, type)
                view.setTextViewText(
                    R.id.widgetAddNoteCheckListDesc,
                    checkListItems.firstOrNull()?.note ?: ""
                )
            } else
                view.setTextViewText(
                    R.id.widgetAddNoteCheckListDesc,
                    noteItem.notes
                )
        }
        // The tap target is chosen in priority order: the lock first, then the checklist flag.
        if (noteItem.isLock) {
            val intent = Intent(context, PinScreen::class.java)
                .putExtra("for", "match_pin_for_note")
                .putExtra("from", "widget")
                .putExtra("object", noteItem)
            // Extras are not part of intent equality, so the note id as request code keeps widgets
            // for different notes from overwriting each other's intent under FLAG_UPDATE_CURRENT.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    noteItem.id,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            view.setOnClickPendingIntent(R.id.widgetAddNoteMainCard, pendingIntent)
            widgetManager.updateAppWidget(widgetId, view)
        } else {
            if (noteItem.isCheckList) {
                // Opens the checklist editor on this note, tagged as coming from the widget.
                val intent = Intent(context, AddCheckList::class.java)
                intent.putExtra("object", noteItem)
                    .putExtra("from", "widget")
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        noteItem.id,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                view.setOnClickPendingIntent(R.id.widgetAddNoteMainCard, pendingIntent)
                widgetManager.updateAppWidget(widgetId, view)
            } else {
                // Plain notes open in AddNotes with the same note and source extras.
                val intent = Intent(context, AddNotes::class.java).putExtra("object", noteItem)
                    .putExtra("from", "widget")
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        noteItem.id,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                view.setOnClickPendingIntent(R.id.widgetAddNoteMainCard, pendingIntent)
                widgetManager.updateAppWidget(widgetId, view)
            }

        }
    }
}
