/*
 * Robolectric tests of CalendarFragment hosted in a bare AppCompatActivity, reading notes that the
 * tests insert through db from DatabaseTest. Day cells are found by walking the view tree for
 * GridViews and matching the day label. A cell counts as badged when its icon has a drawable. Each
 * await block yields null until the awaited state holds, and the test uses the value await
 * returns. Days 14 or 15 stand in for "a day that is not today".
 */
package com.my.notepad.fragments

import com.my.notepad.DatabaseTest
import com.my.notepad.crashIn

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.colorpicker.NoteListAdapter
import com.my.notepad.R
import com.my.notepad.activity.AddNotes
import com.my.notepad.database.DataBase
import entity.NoteItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The calendar tab hosted as the bottom bar would show it, on the notes database. */
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest : DatabaseTest() {
    /**
     * Set by show() and used later to check started intents and to swap fragments.
     */
    private lateinit var activity: AppCompatActivity
    private val dayLabel = com.applandeo.materialcalendarview.R.id.dayLabel

    /** "MMM dd,yyyy hh:mm aa" on [day] of this month, as the editors date a note. */
    private fun dated(day: Int): String = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH)
        .format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day) }.time)

    /**
     * commitNow adds the fragment synchronously, so its binding exists when it is returned.
     */
    private fun show(): CalendarFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CalendarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Lazily yields a view followed by all its descendants, depth first.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * A null drawable means the cell has no badge.
     */
    private fun icon(cell: View) = cell.findViewById<ImageView>(com.applandeo.materialcalendarview.R.id.dayIcon).drawable

    /** This month's grid and the position of [day] in it, found by the badge that day carries (or by its label alone). */
    private fun badged(fragment: CalendarFragment, day: Int, badge: Boolean = true): Pair<GridView, Int>? =
        views(fragment.binding.calendarView).filterIsInstance<GridView>().firstNotNullOfOrNull { grid ->
            (0 until grid.childCount).firstOrNull { grid.getChildAt(it).findViewById<TextView>(dayLabel).text == "$day" && (!badge || icon(grid.getChildAt(it)) != null) }
                ?.let { grid to it }
        }

    @Test
    fun dayWithNotesHasABadgeAndTappingItListsItsNotes() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // day is 15, or 14 when today is the 15th, so it never equals today. other is today.
        val (day, other) = (if (today == 15) 14 else 15) to today
        db.notesDao().insert(NoteItem(heading = "Dentist", notes = "at 10", date = dated(day)))
        db.notesDao().insert(NoteItem(heading = "Groceries", notes = "milk", date = dated(other)))
        val fragment = show()
        val (grid, position) = await { badged(fragment, day) }
        // A day in 10..20 that is neither day nor today has no badge. For example, on the 15th,
        // day is 14 and day 10 is checked.
        assertNull(badged(fragment, (10..20).first { it != day && it != other }))
        // Before any tap, the list shows today's notes.
        assertEquals(listOf("Groceries"), await { (fragment.binding.recyclerView.adapter as NoteListAdapter?)?.items }.map { it.heading })

        // performItemClick simulates a tap on that day's cell.
        grid.performItemClick(grid.getChildAt(position), position, 0)
        await { (fragment.binding.recyclerView.adapter as NoteListAdapter).items.takeIf { it.map { n -> n.heading } == listOf("Dentist") } }
        assertEquals(View.VISIBLE, fragment.binding.recyclerView.visibility)
    }

    @Test
    fun theDayTappedBeforeStopsFillingTheList() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val fragment = show()
        await { fragment.binding.emptyText.takeIf { it.visibility == View.VISIBLE } }
        // badge = false finds the day by its label alone, since no note is saved for it.
        val (grid, position) = await { badged(fragment, if (today == 15) 14 else 15, badge = false) }
        grid.performItemClick(grid.getChildAt(position), position, 0)
        // A note for today is saved after another day is tapped.
        db.notesDao().insert(NoteItem(heading = "Lunch", date = dated(today)))
        // Here the test waits a fixed time, because it checks that nothing appears.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(10) }
        // The list for today must not be filled while another day is selected.
        assertNull(fragment.binding.recyclerView.adapter)
    }

    @Test
    fun aSecondNoteOnADayTurnsItsBadgeToTwo() {
        val day = if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 15) 14 else 15
        db.notesDao().insert(NoteItem(heading = "Dentist", date = dated(day)))
        val fragment = show()
        // The shadow tells which drawable resource the day's icon was created from.
        val badge = { badged(fragment, day)?.let { (grid, position) -> shadowOf(icon(grid.getChildAt(position))).createdFromResId } }
        await { badge()?.takeIf { it == R.drawable.calendar_badge_1 } }
        db.notesDao().insert(NoteItem(heading = "Pharmacy", date = dated(day)))
        // The badge changes from 1 to 2 without the fragment being shown again.
        await { badge()?.takeIf { it == R.drawable.calendar_badge_2 } }
    }

    @Test
    fun noteSavedAfterLeavingTheTabReachesOnlyTheShownDayList() {
        val left = show()
        await { left.binding.emptyText.takeIf { it.visibility == View.VISIBLE } }
        // The first fragment is removed before the insert, so only the fragment added next should
        // react to the new note.
        activity.supportFragmentManager.beginTransaction().remove(left).commitNow()
        assertNull(crashIn {
            db.notesDao().insert(NoteItem(heading = "Groceries", date = dated(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))))
            val back = CalendarFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, back).commitNow()
            assertEquals(listOf("Groceries"), await { (back.binding.recyclerView.adapter as NoteListAdapter?)?.items }.map { it.heading })
        })
    }

    @Test
    fun addingANoteFromTheCalendarOpensTheEditorWithTheDay() {
        val fragment = show()
        await { fragment.binding.emptyText.takeIf { it.visibility == View.VISIBLE } }
        fragment.binding.addButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddNotes::class.java.name, started.component!!.className)
        // The date extra holds the day alone, formatted "MMM dd,yyyy" with no time.
        assertEquals(SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).format(Calendar.getInstance().time), started.getStringExtra("date"))
    }
}
