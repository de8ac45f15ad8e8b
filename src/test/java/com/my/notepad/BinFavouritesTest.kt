/*
 * Drives the RecycleArchive screen in its bin and archive modes, and the FavouriteFragment tab,
 * against a fresh database from DatabaseTest, with AppPrefs initialised before each test. Notes
 * are seeded through the DAO and moved with NoteActionsViewModel: as the assertions show,
 * unpinNotes puts them in the bin and pinNotes in the archive. screen() opens RecycleArchive with
 * a from extra and waits until both the adapter and the laid-out RecyclerView hold the expected
 * count, so that row views exist to click. Taps then go through the selection bar, and results are
 * checked on screen and in the stored NoteItem flags.
 */
package com.my.notepad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.NoteListAdapter
import app.notepad.prefs.AppPrefs
import app.notes.NoteActionsViewModel
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.activity.RecycleArchive
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.FavouriteFragment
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
import java.time.Duration

/** The recycle bin, the archive (RecycleArchive) and the favourites tab (FavouriteFragment). */
@RunWith(RobolectricTestRunner::class)
class BinFavouritesTest : DatabaseTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val lists = NoteActionsViewModel()

    @Before
    fun initPrefs() {
        AppPrefs.init(app)
    }

    /**
     * Every note shares one date string. miles becomes dateMiles, and heading is what the
     * assertions compare.
     */
    private fun note(heading: String, miles: Long) = NoteItem(heading = heading, notes = "text", date = "Jan 01,2025 10:00 AM", dateMiles = miles)

    /** Opens the bin ("recycle") or the archive and waits for [count] rows. */
    private fun screen(from: String, count: Int): Activity {
        val screen = Robolectric.buildActivity(RecycleArchive::class.java, Intent(app, RecycleArchive::class.java).putExtra("from", from)).setup().get()
        // Waiting on childCount as well as itemCount makes sure the rows are laid out, because
        // callers use getChildAt on them next.
        await { rows(screen).takeIf { it.adapter?.itemCount == count && it.childCount == count } }
        return screen
    }

    private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recyclerView)

    private fun headings(screen: Activity) = (rows(screen).adapter as NoteListAdapter).items.map { it.heading }

    @Test
    fun noteDeletedToTheBinShowsThereAndIsRestored() {
        listOf(note("kept", 1), note("binned", 2)).forEach { db.notesDao().insert(it) }
        lists.unpinNotes(db, listOf(2))
        val bin = screen("recycle", 1)
        assertEquals(listOf("binned"), headings(bin))
        // A long click and then a click on the one row select it, after which the selection bar is
        // expected to be visible.
        val row = rows(bin).getChildAt(0)
        row.performLongClick()
        row.performClick()
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.selectionBar).visibility)
        bin.findViewById<View>(R.id.restoreButton).performClick()
        await { rows(bin).takeIf { it.adapter?.itemCount == 0 } }
        // Restoring keeps the row in the database and clears its isDelete flag instead of removing
        // it.
        assertEquals(false, db.notesDao().getNote(2)!!.isDelete)
    }

    /** Archives notes a and b, opens the archive and taps Select. */
    private fun archiveOfTwoInSelection(): Activity {
        listOf(note("a", 1), note("b", 2)).forEach { db.notesDao().insert(it) }
        // Ids 1 and 2 are the two notes just inserted, and pinNotes archives both.
        lists.pinNotes(db, listOf(1, 2))
        val archive = screen("archive", 2)
        // Tapping Select puts the archive into selection mode, so the following taps work on the
        // selection bar.
        archive.findViewById<View>(R.id.selectText).performClick()
        return archive
    }

    @Test
    fun archivedNotesAreUnarchivedWithSelectAll() {
        val archive = archiveOfTwoInSelection()
        // checkIcon selects every row and archiveButton then unarchives the selection. The list
        // empties, the empty text shows, and both notes lose isArchive.
        archive.findViewById<View>(R.id.checkIcon).performClick()
        archive.findViewById<View>(R.id.archiveButton).performClick()
        await { rows(archive).takeIf { it.adapter?.itemCount == 0 } }
        assertEquals(View.VISIBLE, archive.findViewById<View>(R.id.emptyText).visibility)
        assertEquals(listOf(false, false), listOf(1, 2).map { db.notesDao().getNote(it)!!.isArchive })
    }

    @Test
    fun selectAllTappedTwiceLeavesSelectionSoARowOpensItsNote() {
        val archive = archiveOfTwoInSelection()
        // A second tap on select-all is expected to leave selection mode altogether and hide the
        // bar. A plain click on a row then opens AddNotes instead of toggling the row.
        repeat(2) { archive.findViewById<View>(R.id.checkIcon).performClick() }
        assertEquals(View.GONE, archive.findViewById<View>(R.id.selectionBar).visibility)
        rows(archive).getChildAt(0).performClick()
        assertEquals(AddNotes::class.java.name, shadowOf(archive).nextStartedActivity?.component?.className)
    }

    @Test
    fun aLockedChecklistTappedInTheArchiveAsksForThePinFirst() {
        // The note is a locked, archived checklist whose item list is an empty JSON array. Tapping
        // its row must open PinScreen before anything else.
        db.notesDao().insert(note("safe", 1).apply { notes = "[]"; isCheckList = true; isLock = true; isArchive = true })
        val archive = screen("archive", 1)
        rows(archive).getChildAt(0).performClick()
        assertEquals(PinScreen::class.java.name, shadowOf(archive).nextStartedActivity?.component?.className)
    }

    @Test
    fun emptyingTheBinDeletesItsNotesForGood() {
        listOf(note("a", 1), note("b", 2), note("kept", 3)).forEach { db.notesDao().insert(it) }
        lists.unpinNotes(db, listOf(1, 2))
        val bin = screen("recycle", 2)
        // Emptying the bin removes the binned rows outright. Ids 1 and 2 read back as null, while
        // note 3, never binned, keeps its heading.
        bin.findViewById<View>(R.id.emptyButton).performClick()
        await { rows(bin).takeIf { it.adapter?.itemCount == 0 } }
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.emptyText).visibility)
        assertEquals(listOf(null, null, "kept"), listOf(1, 2, 3).map { db.notesDao().getNote(it)?.heading })
    }

    @Test
    fun favouriteShowsInTheFavouritesTab() {
        db.notesDao().insert(note("plain", 1))
        db.notesDao().insert(note("starred", 2).apply { isFav = true })
        // A bare FragmentActivity hosts the tab. The fragment is added to the content view with
        // commitNow, so its view exists as soon as the call returns.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = FavouriteFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Only the note with isFav set is expected in the list.
        val list = await { tab.requireView().findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.adapter?.itemCount == 1 } }
        assertEquals(listOf("starred"), (list.adapter as NoteListAdapter).items.map { it.heading })
    }
}
