/*
 * An activity that edits a checklist note. When created or re-launched, it takes a NoteItem from
 * the intent's "object" extra, or keeps a blank one if there is none. It then tints the layout and
 * status bar, fills the header views and builds a CheckListAdapter from the note's stored rows or
 * from a two-row starter list. On back, it serializes the rows that have text to JSON into
 * note.notes and compares the result with originalNote, a copy taken at load time. It saves
 * through the NoteActions view model only when there are at least two such rows and something
 * changed. From onCreate until onDestroy, AppState.pinCheckResult holds a callback bound to this
 * activity.
 */
package com.my.notepad.activity

import observers.FolderUpdateAction
import app.colorpicker.CheckListAdapter
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import app.notes.NoteActions
import app.ui.listeners.AddCheckListAction
import app.ui.listeners.AddCheckListOptionsClickListener
import app.ui.listeners.CheckListItemUpdater
import app.ui.listeners.NoteTextCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.my.notepad.R
import com.my.notepad.database.DataBase
import com.my.notepad.model.CheckListModel
import com.my.notepad.widget.AddNoteWidget
import entity.NoteItem
import databinding.ActivityAddCheckListBinding
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The activity also implements Function0 so it can be handed to the adapter as a no-argument
 * callback; invoke is that callback.
 */
class AddCheckList : AppCompatActivity(),Function0<Unit> {
    lateinit var viewBinding: ActivityAddCheckListBinding
    var checkListAdapter: CheckListAdapter? = null
    /**
     * When set, back closes the screen straight away and skips the save path entirely.
     */
    @JvmField var isLocked = false
    var isDirty = false
    var isFullScreen = false
    /**
     * Exposed as a plain JVM field; onCreate and onNewIntent replace it whole when the intent
     * carries a note.
     */
    @JvmField var note = NoteItem()
    /**
     * Snapshot that onBackPressed compares against to detect edits; it stays a default NoteItem
     * when no note came in.
     */
    var originalNote = NoteItem()
    val viewModel: NoteActions by viewModels()
    val gson = Gson()
    var isNewNote = true
    /**
     * Lazy, so it is first built after onCreate has set viewBinding; it is null if mainLayout is
     * null, and the calls below then do nothing.
     */
    val themeHelper by lazy { viewBinding.mainLayout?.let { WindowInsetsControllerCompat(window, it) } }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // The locale is applied after super has attached the base context, using this activity as
        // the context.
        AppUtils.setAppLocale(this)
    }

    /**
     * Flips the full-screen flag; onBackPressed calls this to leave full screen instead of
     * closing.
     */
    fun toggleFullScreen() {
        isFullScreen = isFullScreen != true
        if (isFullScreen) {
            viewBinding.toolbar.toolbarLayout.visibility = View.GONE
            // Assigning systemUiVisibility replaces the whole flag set, which drops the
            // light-status-bar flag set in onCreate; the themeHelper line restores light
            // status-bar icons in both branches.
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            themeHelper?.isAppearanceLightStatusBars = true
        } else {
            viewBinding.toolbar.toolbarLayout.visibility = View.VISIBLE
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            themeHelper?.isAppearanceLightStatusBars = true
        }
    }


    /**
     * The note's own colour wins. When it is empty, the "selected_color" preference is used, and
     * if that is "all", the "setting_default_color" preference is used instead. Example: empty
     * note colour, selected "all", default "green" gives dark_green for both background and status
     * bar.
     */
    fun applyColorTheme() {
        val mColor = AppUtils.getPreference(this, "selected_color").toString()
        val defaultColor = AppUtils.getPreference(this, "setting_default_color").toString()
        var color = note.noteColor.ifEmpty {
            if (mColor == "all") {
                defaultColor
            } else {
                mColor
            }
        }
        // There is no else branch, so an unmatched name leaves whatever background and status-bar
        // colour were set before, including a previous note's after onNewIntent.
        when (color) {
            "orange" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_orange))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_orange)
            }
            "purple" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_purple))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_purple)
            }
            "yellow" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_yellow))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_yellow)
            }
            "red" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_red))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_red)
            }
            "blue" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_blue))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
            }
            "grey" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_grey))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_grey)
            }
            "green" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_green))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_green)
            }
            "lightBlue" -> {
                viewBinding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_lightBlue))
                this@AddCheckList.window.statusBarColor = ContextCompat.getColor(this, R.color.dark_lightBlue)
            }
        }
    }

    // Scrolls the list to its last row
    override fun invoke() {
        // With no adapter, or no items list, it scrolls to position 0.
        viewBinding.recyclerView.smoothScrollToPosition(checkListAdapter?.items?.let { it.size - 1 } ?: 0)
    }

    /**
     * Refreshes the header from the current note and intent; onCreate and onNewIntent both call it
     * after note is replaced.
     */
    fun setupViews() {
        val dateFormat = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH)
        val date = Date()

        // A "date" extra is shown as given; otherwise the current time is formatted with the
        // English pattern above, which has no space after the comma.
        val intentDate = intent.getStringExtra("date")
        if (intentDate != null) {
            viewBinding.dateText.text = intentDate
        } else {
            viewBinding.dateText.text = dateFormat.format(date)
        }

        viewBinding.titleEdit.setText(note.heading)
        // A locked note's title cannot be edited.
        viewBinding.titleEdit.isEnabled = !note.isLock

        if (note.isFav) {
            viewBinding.toolbar.bookmarkButton.setImageResource(R.drawable.ic_bookmark)
        } else {
            viewBinding.toolbar.bookmarkButton.setImageResource(R.drawable.ic_bookmark_outlined)
        }

        if (note.isPin) {
            viewBinding.toolbar.pinButton.setImageResource(R.drawable.ic_pin_filled)
        } else {
            viewBinding.toolbar.pinButton.setImageResource(R.drawable.ic_pin)
        }
        if (note.isReminder) {
            viewBinding.reminderText.visibility = View.VISIBLE
            val mId: Int = note.id
            // For a reminder note, extra info is loaded by the note's id, and the result goes to a
            // CheckListItemUpdater built with this activity and 0.
            viewModel.loadExtraInfo(mId, DataBase.getInstance(this), CheckListItemUpdater(this, 0))

        } else {
            viewBinding.reminderText.visibility = View.GONE
        }
        if(note.isCheck) {
            // OR-ing and AND-NOT-ing the strike-through bit keeps every other paint flag on the
            // title as it was.
            viewBinding.titleEdit.setPaintFlags(viewBinding.titleEdit.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG);
        } else{
            viewBinding.titleEdit.setPaintFlags(viewBinding.titleEdit.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG).inv())
        }
    }

    /**
     * Checks run in order: leave full screen, then close a locked note unsaved, then try to save.
     */
    @SuppressLint("CutPasteId")
    override fun onBackPressed() {
        if (isFullScreen) {
            toggleFullScreen()
            return
        } else if (isLocked) {
            finish()
            return
        } else {
            viewBinding.titleEdit.requestFocus()
            // The heading is stored trimmed, so trailing spaces alone produce no change in the
            // comparison below.
            note.heading = viewBinding.titleEdit.text.toString().trim()
            val checkListModels = ArrayList<CheckListModel>(0)
            val adapterItems = checkListAdapter?.items
            if (adapterItems != null) {
                // Rows whose note text is empty are dropped before serializing.
                for (checkListModel in adapterItems) {
                    if (checkListModel.note.isNotEmpty()) {
                        checkListModels.add(checkListModel)
                    }
                }
            }
            // Only two or more kept rows are saved; with zero or one, the screen closes and
            // nothing is written. Example: three rows with one blank leaves two, which are saved.
            if (checkListModels.size > 1) {
                val checkList = gson.toJson(checkListModels)
                note.isCheckList = true
                note.notes = checkList
                note.date = viewBinding.dateText.text.toString()
                note.dateMiles = System.currentTimeMillis()
                // An uncoloured note receives the same colour applyColorTheme resolved, so the
                // comparison and the saved record use that resolved name.
                if (note.noteColor.isEmpty()) {
                    val color = AppUtils.getPreference(this, "selected_color").toString()
                    val defaultColor = AppUtils.getPreference(this, "setting_default_color").toString()
                    note.noteColor = (if (color == "all") defaultColor else color)

                }


                // Check if any changes have been made
                if (originalNote.heading == note.heading &&
                    originalNote.notes == note.notes &&
                    originalNote.noteColor == note.noteColor &&
                    originalNote.isFav == note.isFav &&
                    originalNote.isLock == note.isLock &&
                    originalNote.isPin == note.isPin &&
                    originalNote.isLock == note.isLock &&
                    originalNote.isArchive == note.isArchive &&
                    originalNote.isCheck == note.isCheck) {
                    // date and dateMiles were just re-stamped but are not compared, so opening and
                    // leaving without edits closes without saving.
                    finish()
                    return
                }

                // save note
                if (note.widgetId.isNotEmpty()) {
                    // A note tied to a widget first gets an "All_WIDGET_UPDATE" broadcast to
                    // AddNoteWidget carrying the note and its widgetId; this is sent before the
                    // save call starts.
                    val intent = Intent(this, AddNoteWidget::class.java).apply {
                        action = "All_WIDGET_UPDATE"
                        putExtra("object", note)
                        putExtra("widgetID", note.widgetId)
                    }
                    sendBroadcast(intent)
                }
                // The save is handed to the view model along with AddCheckListAction(this, 2);
                // this method itself does not call finish on this path.
                viewModel.saveNoteAndRun(note, DataBase.getInstance(this), AddCheckListAction(this, 2))
            } else {
                finish()
                return
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewBinding = ActivityAddCheckListBinding.inflate(getLayoutInflater())
        setContentView(viewBinding.root)
        FirebaseAnalytics.getInstance(this).logEvent("Add_CheckList_Screen", null)
        // If the extra is missing, note stays the blank NoteItem and originalNote stays default.
        val serializableExtra = getIntent().getSerializableExtra("object") as NoteItem?
        if (serializableExtra != null) {
            val widget = intent?.getStringExtra("from").toString()
            // When opened from a widget, the stored text of this note is loaded again by id (the
            // widget's copy may be older) and becomes the note's text.
            if (widget == "widget") {
                viewModel.loadAndDispatchNote(serializableExtra.id, DataBase.getInstance(this), NoteTextCallback(serializableExtra, 0))
            }
            note = serializableExtra
            // The copy is taken before any view is filled, so later edits to note show up as
            // differences on back.
            originalNote = note.copy()
            isNewNote = false
        }
        // Theme and views depend on note, so they must run after it has been chosen above.
        applyColorTheme()
        setupViews()
        val window = getWindow()
        // This sets the light-status-bar flag by replacing the current flag set.
        window?.getDecorView()?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        viewBinding.toolbar.toolbarTitle.visibility = View.GONE
        viewBinding.toolbar.backButton.setColorFilter(ContextCompat.getColor(this, R.color.grey), PorterDuff.Mode.SRC_IN)
        viewBinding.toolbar.lockButton.setColorFilter(ContextCompat.getColor(this, R.color.grey), PorterDuff.Mode.SRC_IN)
        viewBinding.toolbar.pinButton.setColorFilter(ContextCompat.getColor(this, R.color.grey), PorterDuff.Mode.SRC_IN)
        viewBinding.toolbar.bookmarkButton.setColorFilter(ContextCompat.getColor(this, R.color.grey), PorterDuff.Mode.SRC_IN)

        // A locked note hides the bookmark button and swaps the lock and pin icons.
        if (note.isLock) {
            viewBinding.toolbar.bookmarkButton.visibility = View.GONE
            viewBinding.toolbar.lockButton.setImageResource(R.drawable.ic_lock_opened)
            viewBinding.toolbar.pinButton.setImageResource(R.drawable.ic_pin_outlined)

        }
        // Each toolbar button gets the same listener class, told apart by the index passed with
        // this activity.
        viewBinding.toolbar.backButton.setOnClickListener(AddCheckListOptionsClickListener(this, 0))
        viewBinding.toolbar.bookmarkButton.setOnClickListener(AddCheckListOptionsClickListener(this, 1))
        viewBinding.toolbar.pinButton.setOnClickListener(AddCheckListOptionsClickListener(this, 2))
        viewBinding.toolbar.lockButton.setOnClickListener(AddCheckListOptionsClickListener(this,3))

        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(FolderUpdateAction(this, 1))
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A null result means the note has no stored rows, and the starter list below is used.
        val checkList = AppUtils.getCheckList(note)

        // If checkList is null, start with an empty entry and the add row
        if (checkList != null) {
            // The adapter receives this activity twice, plus the lock flag, so rows can follow the
            // note's lock state.
            checkListAdapter = CheckListAdapter(checkList, this, note.isLock, this)
        } else {

            val newCheckList = ArrayList<CheckListModel>()
            newCheckList.add(CheckListModel(0, "", "un check"))
            newCheckList.add(CheckListModel(1, "Add", "add"))

            // Create a new adapter instance for the new checklist
            checkListAdapter = CheckListAdapter(newCheckList, this, note.isLock, this)
        }
        viewBinding.recyclerView.adapter = checkListAdapter
        // This is a shared static slot, which onDestroy sets back to null so it does not keep a
        // finished activity reachable.
        AppState.pinCheckResult = CheckListItemUpdater(this, 1)

    }


    override fun onDestroy() {
        super.onDestroy()
        AppState.pinCheckResult = null
    }

    /**
     * The intent, note, theme and rows are replaced by the new note's, so back saves that note's
     * own rows and date.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed because setupViews reads the "date" extra from intent.
        setIntent(intent)
        val serializableExtra = intent.getSerializableExtra("object") as NoteItem?
        if (serializableExtra != null) {
            val widget = intent.getStringExtra("from").toString()
            if (widget == "widget") {
                viewModel.loadAndDispatchNote(serializableExtra.id, DataBase.getInstance(this), NoteTextCallback(serializableExtra, 1))
            }
            note = serializableExtra
            originalNote = note.copy()
            isNewNote = false
            // The same two-row starter as onCreate is used when the note has no stored rows.
            val rows = AppUtils.getCheckList(note) ?: arrayListOf(CheckListModel(0, "", "un check"), CheckListModel(1, "Add", "add"))
            checkListAdapter = CheckListAdapter(rows, this, note.isLock, this)
            viewBinding.recyclerView.adapter = checkListAdapter
        }
        // These run even when the new intent carries no note, re-applying the current note's theme
        // and header.
        applyColorTheme()
        setupViews()
    }

    companion object {
        @JvmField
        var defaultIndex = 0
    }
}
