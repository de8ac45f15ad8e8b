/*
 * A Robolectric test of SearchFragment against the database set up by DatabaseTest. It inserts two
 * notes through the DAO, opens MainActivity and taps the notes tab's search button. It then types
 * queries into the search input and checks the adapter's item count and headings after each one.
 * Every wait goes through an await block that yields null until the expected fragment or item
 * count is present, so each assertion reads settled state.
 */
package com.my.notepad.fragments

import com.my.notepad.DatabaseTest

import android.os.Looper
import android.view.View
import app.notepad.prefs.AppPrefs
import com.my.notepad.R
import com.my.notepad.activity.MainActivity
import com.my.notepad.database.DataBase
import entity.NoteItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search screen on the notes database, typed into as a user would. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest : DatabaseTest() {

    @Test
    fun typingATitleWordShowsThatNoteOnly() {
        // Two notes with distinct headings and bodies; only the first one contains "shop", in its
        // heading.
        db.notesDao().insert(NoteItem(heading = "Shopping list", notes = "milk, bread", date = "Jan 05,2025 10:00 AM"))
        db.notesDao().insert(NoteItem(heading = "Meeting", notes = "agenda", date = "Jan 06,2025 10:00 AM"))
        // Reached as a user does: the search button of the notes tab on the main screen.
        val app = RuntimeEnvironment.getApplication()
        // AppPrefs is set up before MainActivity is built. The "intro_note" flag is written
        // synchronously with commit().
        AppPrefs.init(app)
        app.getSharedPreferences("Storage", android.content.Context.MODE_PRIVATE).edit().putBoolean("intro_note", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs posted start-up work so that the notes tab is the primary navigation fragment
        // before it is cast.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (host.childFragmentManager.primaryNavigationFragment as NotesFragment).binding.toolbar.searchbtn.performClick()
        // singleOrNull gives null while the child manager holds zero fragments or more than one,
        // so this waits until exactly one fragment, SearchFragment, remains.
        val fragment = await { host.childFragmentManager.fragments.singleOrNull() as? SearchFragment }
        // A count of 2 means both inserted notes are listed before anything is typed.
        val adapter = await { fragment.adapter?.takeIf { it.itemCount == 2 } }

        // "shop" is lowercase while the heading is "Shopping list", so the expected single match
        // requires the filter to ignore case.
        fragment.binding.searchInput.setText("shop")
        await { adapter.takeIf { it.itemCount == 1 } }
        assertEquals(listOf("Shopping list"), adapter.filteredItems.map { it.heading })
        assertEquals(View.VISIBLE, fragment.binding.clearButton.visibility)

        // "holiday" appears in neither heading nor body, so the expected count is 0 and the empty
        // layout should show.
        fragment.binding.searchInput.setText("holiday")
        await { adapter.takeIf { it.itemCount == 0 } }
        assertEquals(View.VISIBLE, fragment.binding.emptyLayout.visibility)
    }
}
