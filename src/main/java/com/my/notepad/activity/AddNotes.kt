/*
 * Shows a screen for creating or editing one note, and can seed that note from an AI prompt.
 * onCreate picks one launch mode from the intent extras: an existing NoteItem, a prompt to send at
 * once, or a template picker. It then colors the window and copies the note into the views, and
 * onNewIntent repeats the note branch and those two steps when the activity is reused. The mutable
 * note holds the edits, while originalNote is a snapshot taken on load that onBackPressed compares
 * against before it saves through the view model. Most clicks and text events go to helper
 * listener objects, each built with this activity and an integer code.
 */
package com.my.notepad.activity

import app.notes.NoteActions
import androidx.core.content.ContextCompat
import editor.KeywordColorizer
import layout.GlobalLayoutAddNotesListener
import androidx.core.view.WindowInsetsControllerCompat
import prompts.PromptTemplates
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.R
import com.my.notepad.widget.AddNoteWidget
import app.notes2.UndoRedoWatcher
import app.notepad.prefs.AppUtils
import app.notepad.prefs.AppState
import app.notepad.core.MultiHandler
import app.colorpicker.MixedListAdapter
import app.ui.listeners.AddNotesActionHandler
import app.ui.listeners.AddNotesResultHandler
import app.ui.listeners.AddNotesTaskRunner
import app.ui.listeners.SearchFocusRunnable
import app.ui.listeners.NoteTextWatcher
import app.ui.listeners.HidePanelListener
import app.ui.listeners.AddNotesClickListener
import app.ui.listeners.NoteTextCallback
import entity.NoteItem
import databinding.ActivityAddNotesBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import base.BaseActivity
import com.my.notepad.database.DataBase

/**
 * The class uses systemUiVisibility, onBackPressed and getSerializableExtra, all deprecated APIs,
 * so deprecation warnings are silenced class-wide.
 */
@Suppress("DEPRECATION")
class AddNotes : BaseActivity() {

    /**
     * Assigned first thing in onCreate, so any method that touches binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAddNotesBinding
    /**
     * Flipped only by toggleFullScreen, and checked first in onBackPressed so that Back leaves
     * full screen instead of closing the screen.
     */
    private var isFullScreen = false
    /**
     * Stays null until the end of onCreate, where it wraps the notes field.
     */
    var highlighter: UndoRedoWatcher? = null

    @JvmField
    var note: NoteItem = NoteItem()

    /**
     * Scoped to this activity by viewModels(), created on first access and kept across
     * configuration changes.
     */
    val viewModel: NoteActions by viewModels()
    /**
     * Stays true unless a NoteItem arrived in the "object" extra.
     */
    var isNewNote: Boolean = true
    /**
     * For a new note both this and note are default NoteItems, so the unchanged check in
     * onBackPressed compares against defaults.
     */
    private var originalNote = NoteItem()
    companion object {
        const val defaultIndex = 0
    }


    /**
     * The locale is applied right after the base context is attached, before onCreate inflates any
     * layout.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    /**
     * Runs AddNotesTaskRunner with code 2 once, on first use in toggleFullScreen, and caches the
     * result cast to WindowInsetsControllerCompat?. A null result makes the ?. calls below do
     * nothing.
     */
    private val progressHelper: Lazy<WindowInsetsControllerCompat?> = lazy { AddNotesTaskRunner(this, 2)() as WindowInsetsControllerCompat? }


    /**
     * Assigning systemUiVisibility replaces the whole flag set, so either branch also drops the
     * LIGHT_STATUS_BAR flag that onCreate set.
     */
    fun toggleFullScreen() {
        isFullScreen = !isFullScreen
        when {
            isFullScreen -> {
                binding.toolbarLayout.visibility = View.GONE
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                progressHelper.value?.isAppearanceLightStatusBars = true
            }

            else -> {
                binding.toolbarLayout.visibility = View.VISIBLE
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                progressHelper.value?.isAppearanceLightStatusBars = true
            }
        }

    }


    /**
     * The prompt is read from promptInput, which is why onCreate fills that field before calling
     * here. The panel and loading animation are shown before loadPrompt is called, and the outcome
     * goes to AddNotesActionHandler (code 0, given the prompt) or AddNotesResultHandler (code 1).
     */
    fun generateAiNote() {
        val prompt = binding.promptInput.text.toString()

        binding.promptLayout.visibility = View.VISIBLE
        binding.loadingAnimation.visibility = View.VISIBLE
        binding.loadingAnimation.playAnimation()

        viewModel.loadPrompt(
            prompt = prompt,
            onSuccess = AddNotesActionHandler(0, this, prompt),
            onError = AddNotesResultHandler(this, 1),
            context = this
        )
    }

    /**
     * The note's own color wins. If it is empty, "selected_color" is used, unless that is "all",
     * in which case "setting_default_color" is used. Example: empty note color, selected "all",
     * default "blue" gives the notePadBlue background. A null preference becomes the string "null"
     * through toString(). Any unmatched name leaves the background and status bar unchanged.
     */
    fun applyBackgroundColor() {
        val setColor =
            AppUtils.getPreference(this, "selected_color").toString()
        val alwaysColor =
            AppUtils.getPreference(this, "setting_default_color").toString()
        Log.d("selectedColor", "setBg: $setColor") // Debug line
        val color =
            if (note.noteColor.isEmpty()) {
                if (setColor == "all") alwaysColor else setColor
            } else note.noteColor
        when (color) {
            "orange" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notPadOrange))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notPadOrange)
            }

            "purple" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notePadPurple))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notePadPurple)
            }

            "yellow" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notPadYellow))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notPadYellow)
            }

            "red" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notePadRed))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notePadRed)
            }

            "blue" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notePadBlue))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notePadBlue)
            }

            "grey" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notePadGrey))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notePadGrey)
            }

            "green" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notePadGreen))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notePadGreen)
            }

            "lightBlue" -> {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.notePadLightBlue))
                window.statusBarColor = ContextCompat.getColor(this, R.color.notePadLightBlue)
            }
        }
    }


    /**
     * Formats with Locale.ENGLISH, so month names and AM/PM stay English whatever the app locale
     * is. The "date" extra, when present, is shown as given instead of the current time.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindNoteToViews() {
        @SuppressLint("SimpleDateFormat") val formatter: DateFormat =
            SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH)
        val now = Date()
        val date = intent.getStringExtra("date")
        if (date != null) {
            binding.dateText.setText(date)
        } else {
            binding.dateText.setText(formatter.format(now))
        }

        binding.notes.setText(note.notes)
        binding.titleText.setText(note.heading)

        // Notes in the deleted state are shown read-only by disabling both text fields.
        binding.notes.isEnabled = !note.isDelete
        binding.titleText.isEnabled = !note.isDelete

        binding.favoriteButton.setImageResource(
            if (note.isFav) R.drawable.ic_un_fav
            else R.drawable.layer_fav
        )
        binding.lockButton.setImageResource(
            if (note.isPin) R.drawable.ic_dark_pin
            else R.drawable.pin
        )

        // Reminder notes load their extra info through the view model, with result handler code 6.
        // All other notes hide that text view.
        if (note.isReminder) {
            viewModel.loadExtraInfo(note.id, DataBase.getInstance(this), AddNotesResultHandler(this, 6))
        } else binding.extraInfoText.visibility = View.GONE

        // The strike-through bit is OR-ed in or masked out, so the other paint flags on the title
        // keep their values.
        if (note.isCheck) binding.titleText.paintFlags =
            binding.titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else binding.titleText.paintFlags =
            binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        // Ends with the notes field focused and the keyboard shown, ready for typing.
        binding.notes.requestFocus()
        AppUtils.showKeyboard(this);
    }

    /**
     * Premium users keep whatever hint promptInput already has. Otherwise a positive
     * "free_api_limit" shows the count, and zero or less shows the resumeYoutubePrompt string.
     */
    fun updateFreeLimitHint() {
        if (!AppUtils.isPremiumUser()) {
            val remaining = AppUtils.getPreference(this, "free_api_limit") as Int
            binding.promptInput.hint = if (remaining > 0) {
                "You have $remaining free questions left"
            } else {
                getString(R.string.resumeYoutubePrompt)
            }
        }
    }

    /**
     * Handled in priority order: leave full screen, then close the search bar, then save or
     * finish. super.onBackPressed is never called, so the screen closes only through the explicit
     * finish() calls or whatever follows saveNoteAndRun.
     */
    override fun onBackPressed() {
        when {
            isFullScreen -> toggleFullScreen()
            binding.searchBar.visibility == View.VISIBLE -> {
                binding.searchBar.visibility = View.GONE
                binding.toolbarLayout.visibility = View.VISIBLE
            }

            else -> {
                // When both fields are blank after trimming, the screen finishes without saving,
                // so an untouched new note is discarded.
                if (binding.titleText.text.toString()
                        .trim().isEmpty() && binding.notes.text.toString()
                        .trim().isEmpty()
                ) finish()
                else {
                    // The title field's text goes into heading and the notes field's text into
                    // notes, whatever the local names say.
                    val updatedDescription = binding.titleText.text.toString().trim()
                    val updatedTitle = binding.notes.text.toString().trim()
                    note.apply {
                        heading = updatedDescription
                        notes = updatedTitle
                        date = binding.dateText.text.toString()
                        // date and dateMiles are refreshed on every attempt, but neither is part
                        // of the unchanged check below, so a changed timestamp alone never causes
                        // a save.
                        dateMiles = System.currentTimeMillis()
                        // This uses the same fallback as applyBackgroundColor, so the saved color
                        // matches the one shown. A loaded note with an empty color gets one here,
                        // so the check below then sees a difference and saves it.
                        if (note.noteColor.isEmpty()) {
                            val setColor =
                                AppUtils.getPreference(
                                    this@AddNotes,
                                    "selected_color"
                                ).toString()
                            val def =
                                AppUtils.getPreference(
                                    this@AddNotes,
                                    "setting_default_color"
                                ).toString()
                            noteColor = if (setColor == "all") def else setColor
                        }

                    }
                    // Nothing changed since the note was opened
                    if (originalNote.heading == note.heading && originalNote.notes == note.notes && originalNote.noteColor == note.noteColor && originalNote.isFav == note.isFav && originalNote.isDelete == note.isDelete && originalNote.isLock == note.isLock && originalNote.isArchive == note.isArchive && originalNote.isPin == note.isPin && originalNote.isCheck == note.isCheck) finish()
                    else {
                        // Keep the home-screen widget showing this note in sync
                        if (note.widgetId.isNotEmpty()) {
                            // An explicit broadcast to AddNoteWidget carries the updated note and
                            // its widget id. It is sent before the save is started.
                            val names = Intent(this, AddNoteWidget::class.java)
                            names.action = "All_WIDGET_UPDATE"
                            names.putExtra("object", note)
                            names.putExtra("widgetID", note.widgetId)
                            sendBroadcast(names)
                        }
                        // This branch never calls finish() itself. What happens after the save is
                        // up to the runner built with code 4.
                        viewModel.saveNoteAndRun(note, DataBase.getInstance(this), AddNotesTaskRunner(this, 4))
                    }
                }
            }
        }
    }

    /**
     * The launch branches are exclusive and checked in order: "object", then "prompt", then
     * "fabAiNotes". A launch with none of them starts a blank note.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding = ActivityAddNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Logs the screen event on every creation, including recreation after a configuration
        // change.
        val fbAnalytics = FirebaseAnalytics.getInstance(this)
        fbAnalytics.logEvent("AddNote_Screen", null)


        if (intent.hasExtra("object")) {
            (getIntent().getSerializableExtra("object") as NoteItem?)?.let {
                val activityName: String? = intent?.getStringExtra("from")

                // When launched from the widget, the stored note's text is loaded into the object,
                // which is still kept below as the note being edited.
                if (activityName == "widget") {

                    viewModel.loadAndDispatchNote(it.id, DataBase.getInstance(this), NoteTextCallback(it, 2))
                }
                note = it
                originalNote = it.copy()
                isNewNote = false
            }
        } else if (intent.hasExtra("prompt")) {
            val prompt = intent.getStringExtra("prompt")
            binding.promptInput.setText(prompt)
            // The prompt is placed in promptInput first, because generateAiNote reads it from
            // there.
            generateAiNote()
        } else if (intent.hasExtra("fabAiNotes")) {
            binding.promptLayout.visibility = View.VISIBLE
            binding.templateList.visibility = View.VISIBLE
            binding.loadingAnimation.visibility = View.GONE
            binding.sendButton.visibility = View.VISIBLE

            // SearchFocusRunnable with code 1 is posted to run 100 ms later on the main looper
            // rather than run immediately.
            Handler(Looper.getMainLooper()).postDelayed(
                SearchFocusRunnable(this, 1), 100
            )

            // Shows the "All" prompt templates in a two-column staggered grid, with item events
            // going to MultiHandler code 3.
            binding.templateList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding.templateList.adapter = MixedListAdapter(
                PromptTemplates.getPromptTemplates("All"), MultiHandler(this, 3)
            )
        }
        // Both calls come after the launch branch, so they see the loaded note. A new note falls
        // back to the preference colors.
        applyBackgroundColor()
        bindNoteToViews()

        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.backButton.setColorFilter(
            ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN
        )
        binding.moreButton.setColorFilter(
            ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN
        )
        binding.lockButton.setColorFilter(
            ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN
        )
        binding.favoriteButton.setColorFilter(
            ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN
        )
        // This must follow bindNoteToViews, which sets the lock button image; running it earlier
        // would let that image overwrite the icons set here.
        if (note.isDelete) {
            binding.favoriteButton.visibility = View.GONE
            binding.moreButton.setImageResource(R.drawable.layer_unlock)
            binding.lockButton.setImageResource(R.drawable.ic_unlock)
        }
        updateFreeLimitHint()



         binding.sendButton.setOnClickListener(AddNotesClickListener(this, 7))

         binding.firstPanelOption.setOnClickListener(HidePanelListener(binding, 0))
         binding.secondPanelOption.setOnClickListener(HidePanelListener(binding, 1))

         binding.bottomBar.setOnClickListener(AddNotesClickListener(this, 0))

         binding.promptInput.addTextChangedListener(NoteTextWatcher(this, 0))


        val today =
            ContextCompat.getColor(this, R.color.black20)
        val yesterday = ContextCompat.getColor(this, R.color.black10)
        // Wraps the notes field only after bindNoteToViews has already filled it, coloring with
        // the black20 and black10 resources.
        highlighter = UndoRedoWatcher(
            binding.notes, KeywordColorizer(this, today, yesterday)
        )


        // Listener code 2 undoes and code 1 redoes.
        binding.undoButton.setOnClickListener(AddNotesClickListener(this, 2))
        binding.redoButton.setOnClickListener(AddNotesClickListener(this, 1))
        binding.searchInput.addTextChangedListener(NoteTextWatcher(this, 1))

         binding.optionsButton.setOnClickListener(AddNotesClickListener(this, 3))
         binding.backButton.setOnClickListener(AddNotesClickListener(this, 4))
         binding.favoriteButton.setOnClickListener(AddNotesClickListener(this, 5))
         binding.lockButton.setOnClickListener(AddNotesClickListener(this, 6))
         binding.moreButton.setOnClickListener(AddNotesClickListener(this, 8))


        // The listener with code 2 is called on every global layout pass of the window's view
        // tree.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutAddNotesListener(this, 2)
        )

        // Publishes this activity's handler through the shared AppState. onDestroy clears it, so
        // the shared state does not keep a destroyed activity reachable.
        AppState.pinCheckResult = AddNotesResultHandler(this, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppState.pinCheckResult = null
    }

    /**
     * Only the "object" and "date" extras are handled here. The prompt and template extras are
     * ignored when the activity is reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because bindNoteToViews reads the "date" extra
        // through getIntent().
        setIntent(intent)
        (intent.getSerializableExtra("object") as NoteItem?)?.let {
            val activityName: String? = intent.getStringExtra("from")

            if (activityName == "widget") {

                viewModel.loadAndDispatchNote(it.id, DataBase.getInstance(this), NoteTextCallback(it, 3))
            }
            note = it
            originalNote = it.copy()
            isNewNote = false
        }
        // When no "object" extra arrives, the current note is kept and simply recolored and
        // rebound.
        applyBackgroundColor()
        bindNoteToViews()
    }

}
