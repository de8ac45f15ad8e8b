/*
 * Exercises the notes database through NoteActionsViewModel, which holds the list screens'
 * operations, and NoteActions, which holds the editor's. It builds on DatabaseTest, which opens a
 * fresh database before each test and closes it after. Most calls answer through callbacks, so
 * each test stores the callback value in a local and uses await to idle the main looper until that
 * local is non-null; other checks read the DAO directly. Notes come from note(), whose heading is
 * what the assertions compare, and the tests expect ids to be given from 1 in insertion order.
 */
package app.notes

import com.my.notepad.DatabaseTest

import android.os.Looper
import com.my.notepad.database.DataBase
import entity.CheckListItem
import entity.NoteItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.launch

/** The notes database as the screens reach it: DataBase.getInstance and the two view models. */
@RunWith(RobolectricTestRunner::class)
class NotesDatabaseTest : DatabaseTest() {
    private val lists = NoteActionsViewModel()
    private val editor = NoteActions()
    /**
     * The colour list handed to getNotes alongside the chosen filter. With the white filter the
     * test expects all three notes back, while red keeps only the red ones.
     */
    private val colours = listOf("red", "blue", "green", "yellow", "white", "orange", "pink", "purple", "gray")

    private fun note(heading: String, miles: Long, colour: String = "red", date: String = "Jan 01,2025 10:00 AM") =
        NoteItem(heading = heading, notes = "text of $heading", date = date, dateMiles = miles, noteColor = colour)

    /**
     * Asks getNotes for one sort and colour filter and returns the headings in the order
     * delivered; await blocks until the callback has set shown.
     */
    private fun headings(sortBy: String, colour: String): List<String> {
        var shown: List<NoteItem>? = null
        lists.getNotes(db, sortBy, colour, colours) { shown = it }
        return await { shown }.map { it.heading }
    }

    @Test
    fun savedNoteIsReadBackByTheEditor() {
        var saved = false
        lists.saveNote(note("Shopping", 5), db) { saved = true }
        // takeIf turns false into null, so await keeps idling until the save callback has run.
        await { saved.takeIf { it } }
        var loaded: NoteItem? = null
        // The first note saved into a fresh database is read back with id 1.
        editor.fetchNote(1, db) { loaded = it }
        assertEquals("text of Shopping", await { loaded }.notes)
    }

    @Test
    fun duplicatedNoteIsSavedAsANewNoteWithAToast() {
        editor.duplicateNote(RuntimeEnvironment.getApplication(), note("orig", 1))
        assertEquals("Note duplicated successfully!", await { ShadowToast.getTextOfLatestToast() })
        assertEquals("text of orig", db.notesDao().getNote(1)!!.notes)
    }

    @Test
    fun notesTabSortsAndFiltersByColour() {
        listOf(note("b", 3), note("a", 1, "blue"), note("c", 2)).forEach { db.notesDao().insert(it) }
        // Seeded with b (miles 3, red), a (1, blue) and c (2, red). All and all both show every
        // note, Name A-Z gives a, b, c, and Modified Time gives b, c, a, so a higher dateMiles
        // comes first. The red filter drops a.
        assertEquals(listOf("a", "b", "c"), headings("Name A-Z", "All"))
        assertEquals(listOf("c", "b", "a"), headings("Name Z-A", "all"))
        assertEquals(listOf("b", "c", "a"), headings("Modified Time", "white"))
        assertEquals(listOf("b", "c"), headings("Name A-Z", "red"))
        assertEquals(listOf("b", "c"), headings("Modified Time", "red"))
    }

    @Test
    fun binAndArchiveTakeNotesAndGiveThemBack() {
        // As the later assertions show, unpinNotes sends note 2 to the bin and pinNotes sends note
        // 3 to the archive; ids 1 to 3 follow insertion order.
        listOf(note("kept", 1), note("binned", 2), note("archived", 3)).forEach { db.notesDao().insert(it) }
        var bin: List<NoteItem> = emptyList()
        // The bin query is registered before note 2 is binned, and await then waits for a delivery
        // holding exactly one note, so the callback must see the later change.
        lists.getRecycledItems(db) { bin = it }
        lists.unpinNotes(db, listOf(2))
        await { bin.singleOrNull() }
        lists.pinNotes(db, listOf(3))
        var archive: List<NoteItem> = emptyList()
        lists.getArchivedItems(db) { archive = it }
        assertEquals("archived", await { archive.singleOrNull() }.heading)
        assertEquals(listOf("kept"), headings("Name A-Z", "All"))

        // getNoteCount is expected to report the bin's one note and getCategoryCount the archive's
        // one note.
        var binCount: Any? = null
        var archiveCount: Any? = null
        lists.getNoteCount(db) { binCount = it }
        lists.getCategoryCount(db) { archiveCount = it }
        assertEquals(1, await { binCount })
        assertEquals(1, await { archiveCount })

        bin = emptyList()
        lists.getRecycledItems(db) { bin = it }
        // Marking the loaded row as selected is what restoreSelectedItems acts on; the reloaded
        // bin list is then awaited until it comes back empty.
        await { bin.singleOrNull() }.isSelect = true
        lists.restoreSelectedItems(db)
        await { bin.takeIf { it.isEmpty() } }
        archive = emptyList()
        lists.getArchivedItems(db) { archive = it }
        await { archive.singleOrNull() }.isSelect = true
        lists.unarchiveSelectedItems(db)
        // After both restore paths have run, all three notes are back in the main list; the takeIf
        // keeps retrying headings until three rows come back.
        assertEquals(listOf("archived", "binned", "kept"), await { headings("Name A-Z", "All").takeIf { it.size == 3 } })
    }

    @Test
    fun deletedNoteIsGoneForGood() {
        db.notesDao().insert(note("gone", 1))
        var deleted: Int? = null
        // The callback value is compared with 1, the one note deleted, and the DAO must then find
        // nothing under that id.
        editor.deleteNote(1, db) { deleted = it }
        assertEquals(1, await { deleted })
        assertNull(db.notesDao().getNote(1))
    }

    @Test
    fun favouritesAndCalendarDayListTheirNotes() {
        db.notesDao().insert(note("fav", 1).apply { isFav = true })
        db.notesDao().insert(note("other day", 2, date = "Feb 02,2025 09:00 AM"))
        var favourites: Any? = null
        // An IO scope runs the two loaders off the main thread, while await keeps idling the main
        // looper so that callbacks and LiveData updates posted there can arrive.
        val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)
        // observeNotesSorted hands over a LiveData that is observed forever here; by the assertion
        // it holds only the note with isFav set.
        job.launch { observeNotesSorted(db) { live -> (live as androidx.lifecycle.LiveData<*>).observeForever { favourites = it } } }
        assertEquals("fav", (await { favourites } as List<*>).map { (it as NoteItem).heading }.single())
        var day: List<NoteItem>? = null
        // The day is given without a time, and only the note whose date starts with Feb 02,2025 is
        // expected back.
        job.launch { DateNotesLoader(db, "Feb 02,2025") { day = it } }
        assertEquals("other day", await { day }.single().heading)
    }

    @Test
    fun reminderIsSavedAndFoundForItsNote() {
        db.notesDao().insert(note("call", 1))
        // The reminder row is keyed by note id 1, and setReminder is what makes that note's
        // isReminder read true.
        db.reminderDao().updateNotes(CheckListItem(1, "Mar 03,2025", "10:30 AM", "Not Repeat", false))
        db.notesDao().setReminder(1)
        var found: Any? = null
        editor.loadExtraInfo(1, db) { found = it }
        assertEquals("10:30 AM", (await { found } as CheckListItem).time)
        assertEquals(true, db.notesDao().getNote(1)!!.isReminder)
        // nextOfAlarm reports 1 while the reminder is enabled; after disableAlarm(1) the same call
        // reports 0.
        assertEquals(1, db.reminderDao().nextOfAlarm())
        db.reminderDao().disableAlarm(1)
        assertEquals(0, db.reminderDao().nextOfAlarm())
    }
}
