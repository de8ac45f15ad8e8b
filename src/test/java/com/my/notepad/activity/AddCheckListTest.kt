/*
 * Drives the AddCheckList editor: adding and ticking rows, saving on back, reopening a saved note,
 * locking it, reusing the open screen for another note, and the copy, share and duplicate menu
 * actions. open() clears the DataBase instance and initialises AppPrefs before building the
 * screen, and saved notes are read back with id 1. rows() flattens the adapter's items into
 * type:note strings, which is how the tests compare lists, including the add row and the checked
 * rows listed after it. Saving finishes off the main thread, so the tests poll isFinishing or the
 * DAO with short sleeps and looper idling.
 */
package com.my.notepad.activity

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.colorpicker.CheckListViewHolder
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.model.CheckListModel
import com.google.gson.Gson
import entity.NoteItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.robolectric.Shadows
import com.my.notepad.database.DataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddCheckListTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): AddCheckList {
        DataBase.instance = null
        AppPrefs.init(app)
        return Robolectric.buildActivity(AddCheckList::class.java, intent).setup().get()
    }

    /**
     * Idles, then measures and lays out the RecyclerView by hand so the holder at that position
     * exists; the cast fails if that row is not a CheckListViewHolder.
     */
    private fun AddCheckList.row(position: Int): CheckListViewHolder {
        shadowOf(Looper.getMainLooper()).idle()
        viewBinding.recyclerView.measure(0, 0)
        viewBinding.recyclerView.layout(0, 0, 1080, 1920)
        return viewBinding.recyclerView.findViewHolderForAdapterPosition(position) as CheckListViewHolder
    }

    private fun AddCheckList.rows() = checkListAdapter!!.items.map { it.type + ":" + it.note }

    @Test
    fun addRowAddsAnItem() {
        val list = open(Intent(app, AddCheckList::class.java))
        list.row(1).addLayout.performClick()
        // A new checklist starts with one empty unchecked row and the add row. Tapping add inserts
        // another empty row before the add row.
        assertEquals(listOf("un check:", "un check:", "add:Add"), list.rows())
    }

    @Test
    fun savedChecklistReopensWithTheSameItems() {
        val list = open(Intent(app, AddCheckList::class.java))
        list.viewBinding.titleEdit.setText("Shopping")
        // An IME Next on a row's field keeps its text, and the following item is typed into the
        // row at the next position.
        for ((i, text) in listOf("Milk", "Eggs", "Bread").withIndex()) {
            list.row(i).uncheckedNote.setText(text)
            list.row(i).uncheckedNote.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        }
        // removeButton on the Eggs row ticks it instead of deleting it. After reopening, Eggs
        // stays in place as a hidden row and is listed again as checked after the add row.
        list.row(1).removeButton.performClick()
        list.onBackPressed()
        // The save runs on the IO dispatcher; the screen finishes once it is done.
        for (i in 0 until 200) if (!list.isFinishing) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() }
        val saved = DataBase.getInstance(app).notesDao().getNote(1)!!
        assertTrue(saved.isCheckList)
        val reopened = open(Intent(app, AddCheckList::class.java).putExtra("object", saved))
        val expected = listOf("un check:Milk", "hide:Eggs", "un check:Bread", "add:Add", "check:Eggs")
        assertEquals(expected, reopened.rows())
        assertEquals("Shopping", reopened.viewBinding.titleEdit.text.toString())
        assertEquals(View.VISIBLE, reopened.row(4).checkedLayout.visibility)
        assertEquals("Eggs", reopened.row(4).checkedNote.text.toString())
    }

    @Test
    fun checklistLockedFromThePopupReopensReadOnly() {
        val list = open(Intent(app, AddCheckList::class.java))
        list.row(0).uncheckedNote.setText("Milk")
        list.row(0).uncheckedNote.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        // A PIN is stored before locking. The recycleBinOption item in the popup is the one that
        // locks the note, as the read-only state after reopening shows.
        AppUtils.saveToPreferences("1234", app, "string", "pin")
        list.viewBinding.toolbar.lockButton.performClick()
        Shadows.shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.recycleBinOption).performClick()
        list.onBackPressed()
        for (i in 0 until 200) if (!list.isFinishing) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() }
        val reopened = open(Intent(app, AddCheckList::class.java).putExtra("object", DataBase.getInstance(app).notesDao().getNote(1)!!))
        assertFalse(reopened.viewBinding.titleEdit.isEnabled)
        assertTrue(reopened.checkListAdapter!!.readOnly)
    }

    @Test
    fun checklistReusedForAnotherNoteShowsThatNotesRowsAndNotTheFirstDate() {
        AppPrefs.init(app)
        val checklist = { heading: String, item: String ->
            NoteItem(heading = heading, isCheckList = true, notes = Gson().toJson(listOf(CheckListModel(0, item, "un check"), CheckListModel(1, "Add", "add"))))
        }
        // The first intent carries a fixed date. The second, delivered through newIntent, carries
        // another checklist and no date.
        val screen = Robolectric.buildActivity(AddCheckList::class.java, Intent(app, AddCheckList::class.java)
            .putExtra("object", checklist("Shopping", "Milk")).putExtra("date", "Jan 05,2021 09:00 AM")).setup()
        // A widget or the PIN screen hands the open screen another checklist.
        screen.newIntent(Intent(app, AddCheckList::class.java).putExtra("object", checklist("Chores", "Sweep")).putExtra("from", ""))
        assertEquals(listOf("un check:Sweep", "add:Add"), screen.get().rows())
        // The date from the first intent must not remain on screen for the second note.
        assertNotEquals("Jan 05,2021 09:00 AM", screen.get().viewBinding.dateText.text.toString())
    }

    private fun AddCheckList.saveAndReopen(): AddCheckList {
        onBackPressed()
        for (i in 0 until 200) if (!isFinishing) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() }
        return open(Intent(app, AddCheckList::class.java).putExtra("object", DataBase.getInstance(app).notesDao().getNote(1)!!))
    }

    /** A new checklist titled Shopping, with Milk typed into its first row (the row still has focus). */
    private fun shoppingWithMilk(): AddCheckList {
        val list = open(Intent(app, AddCheckList::class.java))
        list.viewBinding.titleEdit.setText("Shopping")
        // The row gets focus and Milk is typed with no editor action, so the text sits only in the
        // focused field when the tests act.
        list.row(0).uncheckedNote.requestFocus()
        list.row(0).uncheckedNote.setText("Milk")
        return list
    }

    /**
     * Opens the toolbar popup through lockButton and clicks the item with the given id in it.
     */
    private fun AddCheckList.menu(id: Int) {
        viewBinding.toolbar.lockButton.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }

    @Test
    fun tickedItemIsListedOnceAndTheAddRowStays() {
        val list = shoppingWithMilk()
        // Milk is ticked and then the add row is tapped. The reopened list holds Milk once as a
        // hidden row and once as checked, with a single add row between them.
        list.row(0).removeButton.performClick()
        list.row(1).addLayout.performClick()
        val reopened = list.saveAndReopen()
        // Ticking leaves Milk's row hidden; its stale field must not write into the add row.
        assertEquals(listOf("hide:Milk", "add:Add", "check:Milk"), reopened.rows())
        reopened.menu(R.id.copyOption)
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // Copy and share both end with the checked item written as Note : Milk on its own line.
        assertTrue(copied, copied.endsWith("Note : Milk\n"))
        reopened.menu(R.id.shareOption)
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does, so the
        // shared text is read from the inner intent.
        val shared = shadowOf(reopened).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Note : Milk\n"))
    }

    @Test
    fun newChecklistDuplicatesAsAChecklist() {
        val list = shoppingWithMilk()
        list.menu(R.id.duplicateOption)
        // Duplicating saves while the screen stays open, so the DAO is polled for id 1 for up to
        // about two seconds.
        for (i in 0 until 200) if (DataBase.getInstance(app).notesDao().getNote(1) == null) Thread.sleep(10)
        val copy = DataBase.getInstance(app).notesDao().getNote(1)!!
        assertTrue(copy.isCheckList)
        // The copy is stored in yellow and keeps both the typed Milk row and the add row.
        assertEquals("yellow", copy.noteColor)
        assertEquals("Shopping" to listOf("Milk", "Add"), copy.heading to AppUtils.getCheckList(copy)!!.map { it.note })
    }
}
