package app.ui.listeners

import android.content.Intent
import android.view.View
import app.colorpicker.ItemListener
import com.google.gson.reflect.TypeToken
import com.my.notepad.activity.NoteSelection
import com.my.notepad.database.DataBase
import com.my.notepad.widget.AddNoteWidget
import entity.NoteItem

/**
 * The widget note picker's note action (kind 0): the note goes to the widget being set up (whose id
 * is the picker intent's action), that id joins the note's widgetId list, the note is saved and the
 * picker closes. A tap on a row of the picker's list (NoteSelectionCallback 2) picks its note.
 */
class NoteSelectionAction(private val activity: NoteSelection, private val kind: Int) : ItemListener {
    override fun showNoteMenu(anchor: View, note: NoteItem) = pick(note)

    fun pick(note: NoteItem) {
        val widgetId = activity.intent.action ?: return
        activity.sendBroadcast(
            Intent(activity, AddNoteWidget::class.java).setAction("WIDGET_UPDATE")
                .putExtra("object", note).putExtra("widgetID", widgetId)
        )
        val ids: ArrayList<Int> = if (note.widgetId.isEmpty()) ArrayList()
        else activity.gson.fromJson(note.widgetId, object : TypeToken<ArrayList<Int>>() {}.type)
        ids.add(widgetId.toInt())
        note.widgetId = activity.gson.toJson(ids)
        activity.viewModel.saveNote(note, DataBase.getInstance(activity)) { activity.finish() }
    }
}
