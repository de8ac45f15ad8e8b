/*
 * Robolectric tests that drive the main screen's notes tab and the AddNotes editor through their
 * views, then check the results in the list adapter, started intents, popup windows, toasts and
 * the database. setUp writes the first-run flags and clears the DataBase singleton before each
 * test. Notes are seeded by saveNotes. The test then builds a fresh MainActivity through notesTab
 * and waits with idleUntil, because the list fills in after setup returns. laidOut must run before
 * any view holder lookup. newNote and tapInMenu give the editor-menu tests an editor whose "more"
 * popup is already open.
 */
package com.my.notepad.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import java.io.File
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.NoteListAdapter
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.crashIn
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.CalendarFragment
import com.my.notepad.fragments.NotesFragment
import me.ibrahimsn.lib.SmoothBottomBar
import entity.NoteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The notes tab (in the main screen) and the note editor, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class NotesEditorTest {
    /**
     * The Robolectric application for this test, used for preferences, colours, the database and
     * shadows of started activities and popups.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppPrefs.init(app)
        // Nulling the singleton means the next DataBase.getInstance call cannot return the
        // instance an earlier test opened.
        DataBase.instance = null
        // Past the first run: no welcome note, no rating dialog.
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit()
            .putBoolean("intro_note", true).putString("first_flow", "no").commit()
    }

    /**
     * Loops until done() is true: each turn runs 10 ms of main-looper time and then sleeps 10 ms
     * of real time. It fails after 10 s of wall-clock time, and the message includes why(). For
     * example, passing { shown(tab) } prints the headings that were on screen when it timed out.
     */
    private fun idleUntil(why: () -> Any? = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            check(System.currentTimeMillis() < end) { "timed out: ${why()}" }
            // The real sleep gives work on other threads time to finish, because advancing the
            // paused main looper alone does not.
            Thread.sleep(10)
        }
    }

    /**
     * Each call builds a new MainActivity, so it re-reads the database. The cast assumes the nav
     * host's primary navigation fragment is the notes tab.
     */
    private fun notesTab(): NotesFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the fragment and navigation work still queued after setup, so the nav host's
        // child fragment exists.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return host.childFragmentManager.primaryNavigationFragment as NotesFragment
    }

    /**
     * RecyclerView only creates view holders during a layout pass. Without this 1080x1920 measure
     * and layout, findViewHolderForAdapterPosition returns null.
     */
    private fun laidOut(tab: NotesFragment): RecyclerView {
        val list = tab.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Headings in adapter order. The result is empty while no adapter is set, so polling
     * predicates can call it before the list loads.
     */
    private fun shown(tab: NotesFragment): List<String> = tab.listAdapter?.items.orEmpty().map { it.heading }

    private fun saveNotes(vararg notes: NoteItem) {
        val db = DataBase.getInstance(app)
        // The inserts run on a separate thread, and join blocks until every row is written.
        Thread { notes.forEach { db.notesDao().insert(it) } }.apply { start(); join() }
    }

    @Test
    fun noteWrittenInEditorAppearsInList() {
        val tab = notesTab()
        tab.binding.addNotes.performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        val editor = Robolectric.buildActivity(AddNotes::class.java, intent).setup().get()
        editor.binding.titleText.setText("Groceries")
        editor.binding.notes.setText("milk, bread")
        // Pressing back is how the editor stores the note. The test then waits for the editor to
        // finish.
        editor.onBackPressed()
        idleUntil { editor.isFinishing }

        // A second main screen must show the note, which proves it was written to the database.
        val list = notesTab()
        idleUntil { shown(list) == listOf("Groceries") }
        assertEquals("milk, bread", list.listAdapter!!.items[0].notes)
    }

    @Test
    fun listSortsByNameAndFiltersByColour() {
        saveNotes(
            NoteItem(heading = "Beta", noteColor = "red", dateMiles = 3),
            NoteItem(heading = "Alpha", noteColor = "blue", dateMiles = 1),
            NoteItem(heading = "Gamma", noteColor = "red", dateMiles = 2),
        )
        val tab = notesTab()
        idleUntil { shown(tab).size == 3 }
        // With no sort chosen, the order follows dateMiles from highest to lowest: Beta 3, Gamma
        // 2, Alpha 1.
        assertEquals(listOf("Beta", "Gamma", "Alpha"), shown(tab))

        tab.binding.toolbar.settingsButton.performClick()
        // The settings button opens a popup window, and its A–Z option re-sorts the list by
        // heading.
        shadowOf(app).latestPopupWindow.contentView.findViewById<RadioButton>(R.id.nameAzButton).performClick()
        idleUntil { shown(tab) == listOf("Alpha", "Beta", "Gamma") }

        tab.binding.toolbar.notesdrawerbtn.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val colours = sheet.findViewById<RecyclerView>(R.id.rvMisc)
        // The sheet's colour list gets its adapter after the dialog shows, so the test waits for
        // it and then lays it out to create holders.
        idleUntil { colours.adapter != null }
        colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        colours.layout(0, 0, 1080, 1920)
        // The sheet lists the colours in the saved colour order: all, yellow, green, blue, red, ...
        colours.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // Only the two red notes remain, still in name order.
        idleUntil({ shown(tab) }) { shown(tab) == listOf("Beta", "Gamma") }
        assertTrue(tab.binding.clearFilterButton.visibility == View.VISIBLE)
    }

    @Test
    fun listViewTintsRedYellowAndOrangeNotesInTheirColours() {
        // dateMiles 3, 2, 1 places Red, Yellow and Orange at positions 0, 1 and 2.
        saveNotes(NoteItem(heading = "Red", noteColor = "red", dateMiles = 3), NoteItem(heading = "Yellow", noteColor = "yellow", dateMiles = 2),
            NoteItem(heading = "Orange", noteColor = "orange", dateMiles = 1))
        val tab = notesTab()
        idleUntil { shown(tab).size == 3 }
        val list = laidOut(tab)
        // Each row: the card's tint and its colour strip, as in the palette (strong and light shade).
        val colours = (0..2).map { (list.findViewHolderForAdapterPosition(it) as NoteListAdapter.NoteViewHolder).binding }
            .map { listOf(it.container.backgroundTintList!!.defaultColor, (it.colorStrip.background as ColorDrawable).color) }
        val palette = listOf(R.color.red, R.color.red_filled, R.color.yellow, R.color.yellow_filled, R.color.orange, R.color.orange_filled)
            .map { app.getColor(it) }
        // chunked(2) pairs the palette as [red, red_filled], [yellow, yellow_filled], [orange,
        // orange_filled]. Each pair must equal one row's [card tint, strip colour].
        assertEquals(palette.chunked(2), colours)
    }

    @Test
    fun longPressOnAListRowOrAGridCardShowsTheSelectionBar() {
        saveNotes(NoteItem(heading = "Hold me", dateMiles = 1))
        for (type in listOf("list", "grid")) {
            // The layout type is stored before each MainActivity is built. Passing type as the
            // assertion message names the layout that failed.
            AppUtils.saveToPreferences(type, app, "string", "main_list_item_type")
            val tab = notesTab()
            idleUntil { tab.binding.recyclerView.adapter?.itemCount == 1 }
            laidOut(tab).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            assertEquals(type, View.VISIBLE, tab.binding.selectionBar.root.visibility)
            // A card's own action button would count taps as selections, so selection mode hides it.
            laidOut(tab).findViewById<View>(R.id.actionButton)?.let { assertEquals(View.GONE, it.visibility) }
        }
    }

    @Test
    fun aLockedChecklistTappedInTheListAsksForThePinFirst() {
        saveNotes(NoteItem(heading = "Safe", notes = "[]", isCheckList = true, isLock = true, dateMiles = 1))
        val tab = notesTab()
        idleUntil { shown(tab).size == 1 }
        laidOut(tab).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(tab.requireActivity()).nextStartedActivity
        // Comparing pairs checks the started screen and its "for" extra in one assertion.
        assertEquals(PinScreen::class.java.name to "match_pin_for_note", started.component!!.className to started.getStringExtra("for"))
    }

    @Test
    fun editorReusedForAnotherNoteDropsTheCalendarDayItWasOpenedFor() {
        val editor = Robolectric.buildActivity(AddNotes::class.java, Intent(app, AddNotes::class.java).putExtra("date", "Jan 05,2021 09:00 AM")).setup()
        // A widget or a reminder hands the open editor another note.
        editor.newIntent(Intent(app, AddNotes::class.java).putExtra("object", NoteItem(id = 2, heading = "Other")).putExtra("from", ""))
        // The date from the first intent must not stay on screen.
        assertNotEquals("Jan 05,2021 09:00 AM", editor.get().binding.dateText.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSelectedListRowIsDrawnApartFromBeforeItWasTapped() {
        saveNotes(NoteItem(heading = "Pick me", noteColor = "orange", dateMiles = 1))
        val tab = notesTab()
        idleUntil { shown(tab).size == 1 }
        // The row is looked up again after each layout, because rebinding may hand back a
        // different view.
        val row = { laidOut(tab).findViewHolderForAdapterPosition(0)!!.itemView }
        row().performLongClick()
        val drawn = { row().let { view -> Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) } } }
        // This bitmap is taken in selection mode, before the tap that selects the row.
        val before = drawn()
        row().performClick()
        assertEquals("1 Selected", tab.binding.selectionBar.textSelected.text.toString())
        // sameAs compares the two bitmaps pixel by pixel.
        assertFalse(before.sameAs(drawn()))
    }

    @Test
    fun selectedNoteGoesToTheBin() {
        saveNotes(NoteItem(heading = "Old", dateMiles = 1), NoteItem(heading = "Keep", dateMiles = 2))
        val tab = notesTab()
        idleUntil { shown(tab).size == 2 }
        tab.binding.toolbar.selectButton.performClick()
        // The item is marked through the adapter's data rather than by tapping its row.
        tab.listAdapter!!.items.first { it.heading == "Old" }.isSelect = true
        tab.binding.selectionBar.deletebutton.performClick()
        idleUntil { shown(tab) == listOf("Keep") }
        var bin: List<NoteItem>? = null
        // The bin is read through the view model's callback, which may run later, so the test
        // polls for it.
        tab.getViewModel().getRecycledItems(DataBase.getInstance(app)) { bin = it }
        idleUntil { bin != null }
        assertEquals(listOf("Old"), bin!!.map { it.heading })
    }

    @Test
    fun noteSavedFromTheCalendarAfterTheMainScreenIsRecreatedReachesNoOldNotesTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Each call selects the bottom-bar index, idles, and returns the fragment the nav host
        // shows. main.get() is read again each time, so it follows the recreated activity.
        val tab = { index: Int -> (main.get().binding.bottomBar as SmoothBottomBar).setSelectedItem(index); shadowOf(Looper.getMainLooper()).idle()
            main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!! }
        // The steps run inside crashIn, and the test passes only if it yields null.
        val crash = crashIn {
            // Settings > Night mode recreates the main screen; the notes tab it had is gone with it.
            tab(4)
            // Recreation replaces the activity and the fragments it hosted.
            main.recreate()
            val calendar = tab(1) as CalendarFragment
            calendar.binding.addButton.performClick()
            val editor = Robolectric.buildActivity(AddNotes::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
            editor.binding.titleText.setText("Late")
            editor.onBackPressed()
            idleUntil { (calendar.binding.recyclerView.adapter as NoteListAdapter?)?.items?.size == 1 }
            val notes = tab(0) as NotesFragment
            // After the return to index 0, the notes tab shows the note saved from the calendar.
            idleUntil { shown(notes) == listOf("Late") }
        }
        assertNull(crash)
    }

    @Test
    fun selectWithNoNotesSaysThereAreNoneToSelect() {
        val tab = notesTab()
        // The placeholder is shown once the empty list has loaded.
        idleUntil { tab.binding.placeHolder.visibility == View.VISIBLE }
        tab.binding.toolbar.selectButton.performClick()
        assertEquals("No notes to select", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun undoAndRedoRestoreTheText() {
        val editor = Robolectric.buildActivity(AddNotes::class.java).setup().get()
        val text = editor.binding.notes
        text.setText("one")
        text.append(" two")
        // Undo steps back one edit at a time: "one two" becomes "one", then "". Two redos reapply
        // both edits in order.
        editor.binding.undoButton.performClick()
        assertEquals("one", text.text.toString())
        editor.binding.undoButton.performClick()
        assertEquals("", text.text.toString())
        editor.binding.redoButton.performClick()
        editor.binding.redoButton.performClick()
        assertEquals("one two", text.text.toString())
    }

    /**
     * Opens the editor from the notes tab, fills in a title and body, and opens the "more" popup.
     * The returned editor still holds that unsaved note.
     */
    private fun newNote(): AddNotes {
        val tab = notesTab()
        tab.binding.addNotes.performClick()
        val editor = Robolectric.buildActivity(AddNotes::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        editor.binding.titleText.setText("Groceries")
        editor.binding.notes.setText("milk, bread")
        editor.binding.moreButton.performClick()
        return editor
    }

    /**
     * Taps a view in whichever popup window opened last. After a tap opens a submenu, the next
     * call therefore reaches the submenu.
     */
    private fun tapInMenu(id: Int) = shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()

    @Test
    fun shareAsImageSendsTheNoteAsAContentUri() {
        val editor = newNote()
        tapInMenu(R.id.exportMenu)
        // Export opens a second popup, and the share-image item sits in that one.
        tapInMenu(R.id.shareImageItem)
        val chooser = shadowOf(editor).nextStartedActivity
        // The started intent is a chooser, and the ACTION_SEND intent it offers is carried in
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content://com.my.notepad.provider/files/captured_image.png", image.toString())
        // The image is written to filesDir under the name the URI points to, and it must not be
        // empty.
        assertTrue(File(app.filesDir, "captured_image.png").length() > 0)
    }

    @Test
    fun aNewNoteDuplicatesWithItsText() {
        newNote()
        tapInMenu(R.id.copyOption) // "Duplicate"
        val copy = DataBase.getInstance(app).notesDao()
        // The test expects the copy at id 1, the first row of the database that setUp reset.
        idleUntil { copy.getNote(1) != null }
        assertEquals("Groceries" to "milk, bread", copy.getNote(1)!!.let { it.heading to it.notes })
    }

    @Test
    fun backFromFindInNoteShowsTheToolbarAgain() {
        val editor = newNote()
        tapInMenu(R.id.shareOption) // "Find in note"
        // 100 ms of looper time lets the search bar finish appearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, editor.binding.searchBar.visibility)
        // Back closes the search bar first and leaves the editor open.
        editor.onBackPressed()
        assertEquals(View.GONE, editor.binding.searchBar.visibility)
        assertEquals(View.VISIBLE, editor.binding.toolbarLayout.visibility)
    }
}
