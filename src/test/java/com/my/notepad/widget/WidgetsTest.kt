/*
 * Robolectric tests of two home-screen widget providers, using the shadow AppWidgetManager to
 * create widgets and inflate their views. The tap helper clicks a view inside a widget and returns
 * the next activity intent the application recorded. The note-widget test passes that intent on to
 * NoteSelection and picks a note. It then checks that the note's widgetId in the database and the
 * widget's refreshed view both reflect the pick.
 */
package com.my.notepad.widget

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppPrefs
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.MainActivity
import com.my.notepad.activity.NoteSelection
import com.my.notepad.DatabaseTest
import entity.NoteItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home-screen widgets: AddWidget's buttons, and AddNoteWidget showing the note picked in NoteSelection. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest : DatabaseTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow manager creates widgets and returns their current views, read again after each
     * update.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /** Taps [viewId] on widget [id] and returns the activity intent it starts. */
    private fun tap(id: Int, viewId: Int) = widgets.getViewFor(id).findViewById<View>(viewId).performClick().let {
        // The Boolean returned by performClick is dropped; only the activity start that the click
        // recorded is returned.
        shadowOf(app).nextStartedActivity
    }

    @Test
    fun addWidgetButtonsOpenEditorChecklistAndApp() {
        // createWidget returns the new widget's id, which every later tap needs.
        val id = widgets.createWidget(AddWidget::class.java, R.layout.widget_button_add)
        assertEquals(AddNotes::class.java.name, tap(id, R.id.addNoteWidget).component!!.className)
        assertEquals(AddCheckList::class.java.name, tap(id, R.id.addCheckNoteWidget).component!!.className)
        val open = tap(id, R.id.homeImg)
        // The home button must open MainActivity and also carry the "from_widget" action, so both
        // are compared in one assertion.
        assertEquals(listOf(MainActivity::class.java.name, "from_widget"), listOf(open.component!!.className, open.action))
    }

    @Test
    fun noteWidgetShowsTheNotePickedForIt() {
        AppPrefs.init(app)
        // A fixed id of 4 lets the test read this exact note back with getNote(4).
        db.notesDao().insert(NoteItem(id = 4, heading = "Shopping", notes = "milk, eggs", date = "Jan 01,2025 10:00 AM"))
        val id = widgets.createWidget(AddNoteWidget::class.java, R.layout.widget_selection)

        // NoteSelection is built from the intent the widget itself sent, so it receives whatever
        // extras the widget attached.
        val picker = Robolectric.buildActivity(NoteSelection::class.java, tap(id, R.id.addNoteWidget)).setup().get()
        val list = picker.findViewById<RecyclerView>(2131363113)
        // The inserted note is the only one, so the first child of the list is that note.
        await { list.getChildAt(0) }.performClick()
        // The picker finishing is taken as the sign that the choice has been saved and the widget
        // updated.
        await { picker.takeIf { it.isFinishing } }

        // The widget id is stored as text in bracketed list form, so widget 7 gives "[7]".
        assertEquals("[$id]", db.notesDao().getNote(4)!!.widgetId)
        val shown = widgets.getViewFor(id)
        assertEquals("Shopping", shown.findViewById<TextView>(R.id.widgetAddNoteTitle).text.toString())
        assertEquals("milk, eggs", shown.findViewById<TextView>(R.id.widgetAddNoteCheckListDesc).text.toString())
        // Tapping the updated card opens the editor, AddNotes.
        assertEquals(AddNotes::class.java.name, tap(id, R.id.widgetAddNoteMainCard).component!!.className)
    }
}
