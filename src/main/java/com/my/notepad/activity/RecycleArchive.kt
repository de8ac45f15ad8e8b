/*
 * Shows either the recycle bin or the archive, chosen by the "from" extra, as a list or two-column
 * grid of notes that can be opened or selected in bulk. onCreate sets the labels and buttons for
 * the chosen mode, then asks NoteViewModel for the matching notes. Each result builds both a
 * NoteListAdapter and a NoteGridAdapter over the same list, but only the one named by the
 * "main_list_item_type" preference is attached. Adapter callbacks swap the toolbar for a selection
 * bar. The bar's buttons and the empty button mark rows through their isSelect flags, hide the
 * bar, and call the view model after a delay. Each selection handler reads that preference again
 * to pick an adapter, so they stay in step only while it matches the attached one.
 */
package com.my.notepad.activity

import adapter.ItemClickCallback
import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.R
import com.my.notepad.database.DataBase
import databinding.RecycleArchiveBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import entity.NoteItem
import app.notepad.prefs.AppState
import app.ui.listeners.RecycleArchiveClickListener
import app.notepad.prefs.AppUtils
import viewmodel.NoteViewModel

class RecycleArchive: BaseActivity() {
    /**
     * Set in onCreate before any listener or callback can read it.
     */
    lateinit var binding: RecycleArchiveBinding
    /**
     * Both adapters stay null until the view model's first result arrives, so the ?. calls in the
     * handlers leave the rows alone before then; each new result replaces both fields.
     */
    var listAdapter: NoteListAdapter?=null
    var gridAdapter: NoteGridAdapter?=null
    /**
     * Set true when a row selection starts or select-all marks every row, and false from the
     * callbacks or when select-all clears the rows.
     */
    var selectionActive = false
    /**
     * Holds the "from" extra; only the exact value "recycle" selects the bin, and any other value,
     * including a missing extra, sets up the archive.
     */
    private var source=""
    /**
     * Created lazily through the activity's ViewModelProvider, so the same instance is kept across
     * configuration changes.
     */
    val viewModel: NoteViewModel by viewModels()

    override fun attachBaseContext(newBase: Context) {
        // setAppLocale is passed the activity itself, whose base context super has just attached.
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecycleArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Dark status bar icons in day mode
        if (AppUtils.getPreference(this, "day_night_mode") == "day"){
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Both modes hide the toolbar's options, menu and search buttons, show the premium text,
        // and hide the selection bar's close button.
        binding.toolbar.optionsButton.visibility = View.GONE
        binding.toolbar.menuButton.visibility = View.GONE
        binding.toolbar.searchButton.visibility = View.GONE
        binding.toolbar.premiumText.visibility = View.VISIBLE
        binding.selectionBar.closeButton.visibility = View.GONE

        source = intent.getStringExtra("from") ?: ""
        // Bin mode: restore replaces archive in the selection bar, and the empty button becomes
        // delete-all.
        if (source=="recycle") {
            binding.toolbar.titleText.text = getString(R.string.recycle_bin)
            binding.selectionBar.archiveButton.visibility = View.GONE
            binding.selectionBar.restoreButton.visibility = View.VISIBLE
            // The icon goes in the top slot, above the text; zero in the other three slots means
            // no drawable there.
            binding.emptyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_delete_forever, 0, 0)
            binding.emptyButton.text = getString(R.string.delete_all)

            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            // logEvent is given no parameter bundle, so only the event name is recorded.
            val params = null
            firebaseAnalytics.logEvent("Recycle_Screen", params)
        }
        else {
            // Archive mode: delete is hidden, and the archive button takes the unarchive icon
            // because its handler unarchives the selection.
            binding.toolbar.titleText.text = getString(R.string.archive)
            binding.selectionBar.deleteButton.visibility = View.GONE
            binding.selectionBar.archiveButton.setImageResource(R.drawable.ic_unarchive)
            binding.emptyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_unarchive_all, 0, 0)
            binding.emptyButton.text = getString(R.string.unarchive_all)

            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val params = null
            firebaseAnalytics.logEvent("Archive_Screen", params)
        }

        // Set layout manager based on preference
        if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
            // The value "list" gives a single column; any other value gives a grid of two columns.
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        }
        if (source=="recycle") {
            // The callback receives the bin's notes as it; every object and lambda below captures
            // that list, so clicks and positions refer to it.
            viewModel.getRecycledItems(DataBase.getInstance(this)) {
                // The empty view shows exactly when the result has no notes.
                binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                val extraMenuButtons = ArrayList<Int>()
                extraMenuButtons.add(R.menu.clear_recycle_bin)
                // Set list adapter
                val listCallback = object : ItemClickCallback {
                    override fun noItemSelected(isSelected: Boolean) {
                        selectionActive = isSelected
                        if (isSelected) {
                            binding.toolbar.root.visibility = View.GONE
                            binding.selectionBar.root.visibility = View.VISIBLE
                            // all() runs over the whole loaded list, so restore shows only when
                            // every loaded note has isArchive set; on an empty list all() gives
                            // true.
                            val restoreVisible = it.all { item -> item.isArchive }
                            binding.selectionBar.restoreButton.visibility = if (restoreVisible) View.VISIBLE else View.GONE
                        } else {
                            resetSelection()
                        }
                    }

                    // The adapter's onItemClick turns the note into its index with indexOf, and
                    // this looks the note up again in the same list before openItem.
                    override fun onItemClicked(position: Int, explicitItemType: String?) {
                        openItem(it[position])
                    }

                    override fun onItemLongClicked(position: Int) {}

                    // For example, a count of 3 shows "3 Selected"; a count of 0 hands control
                    // back to the normal toolbar.
                    override fun selectedItemsCount(count: Int) {
                        binding.selectionBar.countText.text = "$count Selected"
                        if (count == 0) {
                            resetSelection()
                        }
                    }
                }
                // editOnclick turns selection mode on and shows the selection bar. onSelection
                // turns selection mode off when the count reaches 0, before the callback resets
                // the bar, so deselecting the last row takes both the adapter and the views out of
                // selection.
                listAdapter = NoteListAdapter(it, this, onItemClick = { note -> listCallback.onItemClicked(it.indexOf(note), null) }, editOnclick = { listAdapter?.selectionMode = true; listCallback.noItemSelected(true) }, isDeletable = false,
                    onSelection = { _, count -> if (count == 0) listAdapter?.selectionMode = false; listCallback.selectedItemsCount(count) })
                // Set grid adapter
                val gridCallback = object : ItemClickCallback {
                    override fun noItemSelected(isSelected: Boolean) {
                        selectionActive = isSelected
                        if (isSelected) {
                            binding.toolbar.root.visibility = View.GONE
                            binding.selectionBar.root.visibility = View.VISIBLE
                            val restoreVisible = it.all { item -> item.isArchive }
                            binding.selectionBar.restoreButton.visibility = if (restoreVisible) View.VISIBLE else View.GONE
                        } else {
                            resetSelection()
                        }
                    }

                    override fun onItemClicked(position: Int, explicitItemType: String?) {
                        openItem(it[position])
                    }

                    override fun onItemLongClicked(position: Int) {}

                    override fun selectedItemsCount(count: Int) {
                        binding.selectionBar.countText.text = "$count Selected"
                        if (count == 0) {
                            resetSelection()
                        }
                    }
                }
                // Built like the list adapter, but with dragging turned off; selectionListener
                // plays the part of editOnclick.
                gridAdapter = NoteGridAdapter(it, this, onItemClick = { note -> gridCallback.onItemClicked(it.indexOf(note), null) }, selectionListener = { gridAdapter?.selectionMode = true; gridCallback.noItemSelected(true) }, enableDrag = false,
                    onSelection = { _, count -> if (count == 0) gridAdapter?.selectionMode = false; gridCallback.selectedItemsCount(count) })
                // Set adapter based on preference
                binding.recyclerView.adapter = if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") listAdapter else gridAdapter
            }
        }
        else {
            // The archive branch wires both adapters exactly as the bin does, over the archived
            // notes instead.
            viewModel.getArchivedItems(DataBase.getInstance(this)) {
                binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                val emptyText = ArrayList<Int>()
                emptyText.add(R.menu.archive)
                // Set list adapter
                val listCallback = object : ItemClickCallback {
                    override fun noItemSelected(isSelected: Boolean) {
                        selectionActive = isSelected
                        if (isSelected) {
                            binding.toolbar.root.visibility = View.GONE
                            binding.selectionBar.root.visibility = View.VISIBLE
                            val restoreVisible = it.all { item -> item.isArchive }
                            binding.selectionBar.restoreButton.visibility = if (restoreVisible) View.VISIBLE else View.GONE
                        } else {
                            resetSelection()
                        }
                    }

                    override fun onItemClicked(position: Int, explicitItemType: String?) {
                        openItem(it[position])
                    }

                    override fun onItemLongClicked(position: Int) {}

                    override fun selectedItemsCount(count: Int) {
                        binding.selectionBar.countText.text = "$count Selected"
                        if (count == 0) {
                            resetSelection()
                        }
                    }
                }
                listAdapter = NoteListAdapter(it, this, onItemClick = { note -> listCallback.onItemClicked(it.indexOf(note), null) }, editOnclick = { listAdapter?.selectionMode = true; listCallback.noItemSelected(true) }, isDeletable = false,
                    onSelection = { _, count -> if (count == 0) listAdapter?.selectionMode = false; listCallback.selectedItemsCount(count) })
                // Set grid adapter
                val gridCallback = object : ItemClickCallback {
                    override fun noItemSelected(isSelected: Boolean) {
                        selectionActive = isSelected
                        if (isSelected) {
                            binding.toolbar.root.visibility = View.GONE
                            binding.selectionBar.root.visibility = View.VISIBLE
                            val restoreVisible = it.all { item -> item.isArchive }
                            binding.selectionBar.restoreButton.visibility = if (restoreVisible) View.VISIBLE else View.GONE
                        } else {
                            resetSelection()
                        }
                    }

                    override fun onItemClicked(position: Int, explicitItemType: String?) {
                        openItem(it[position])
                    }

                    override fun onItemLongClicked(position: Int) {}

                    override fun selectedItemsCount(count: Int) {
                        binding.selectionBar.countText.text = "$count Selected"
                        if (count == 0) {
                            resetSelection()
                        }
                    }
                }
                gridAdapter = NoteGridAdapter(it, this, onItemClick = { note -> gridCallback.onItemClicked(it.indexOf(note), null) }, selectionListener = { gridAdapter?.selectionMode = true; gridCallback.noItemSelected(true) }, enableDrag = false,
                    onSelection = { _, count -> if (count == 0) gridAdapter?.selectionMode = false; gridCallback.selectedItemsCount(count) })
                // Set adapter based on preference
                binding.recyclerView.adapter = if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") listAdapter else gridAdapter
            }
        }
        // Set click listener for back button
        binding.toolbar.backButton.setOnClickListener {
            // Goes through onBackPressed, the same path as the system back key.
            onBackPressed()
        }
        // The toolbar's Select text turns on selection mode with no row selected yet.
        binding.toolbar.actionView.setOnClickListener(RecycleArchiveClickListener(this, 3))
        // Set click listener for check button
        binding.selectionBar.checkButton.setOnClickListener {
            // Clears the views first. It then ends selection mode in whichever adapter the
            // preference names and clears every isSelect flag.
            resetSelection()
            if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
                listAdapter?.selectionMode = false
                // The list resets lastAnimatedPosition and the grid resets pendingCount to
                // DEFAULT_MODE before the redraw.
                listAdapter?.lastAnimatedPosition = DEFAULT_MODE
                listAdapter?.items?.forEach { it.isSelect = false }
                // Redraws from position 0 to the end, for example rows 0 to 9 of ten; a null list
                // gives a count of 0.
                listAdapter?.notifyItemRangeChanged(DEFAULT_MODE, listAdapter?.items?.size ?: 0)
            } else {
                gridAdapter?.selectionMode = false
                gridAdapter?.pendingCount = DEFAULT_MODE
                gridAdapter?.items?.forEach { it.isSelect = false }
                gridAdapter?.notifyItemRangeChanged(DEFAULT_MODE, gridAdapter?.items?.size ?: 0)
            }
        }
        // Set click listener for premium text
        binding.toolbar.premiumText.setOnClickListener {
            // A new Ad_prem is created on each tap and shown through the support fragment manager.
            val ad = Ad_prem()
            ad.show(this.supportFragmentManager, "")
        }
        // Set click listener for select-all icon
        binding.selectionBar.checkIcon.setOnClickListener {
            if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
                // If every row is already selected, the tap clears them all and leaves selection
                // mode; otherwise it marks every row. An empty list makes all() true and takes the
                // clearing path. A null list fails the == true test and takes the marking path
                // over no rows.
                if (listAdapter?.items?.all { it.isSelect } == true) {
                    for (item in listAdapter?.items ?: emptyList()) {
                        item.isSelect = false
                    }
                    listAdapter?.selectionMode = false
                    selectionActive = false
                    resetSelection()
                } else {
                    for (item in listAdapter?.items ?: emptyList()) {
                        item.isSelect = true
                    }
                    selectionActive = true
                    binding.selectionBar.checkIcon.setImageResource(R.drawable.ic_check_all)
                    // The count is the full list size, so five notes show "5 Selected".
                    binding.selectionBar.countText.text = "${listAdapter?.items?.size} Selected"
                }
                listAdapter?.lastAnimatedPosition = DEFAULT_MODE
                // Either path ends with a full redraw, so every row shows its new isSelect state.
                listAdapter?.notifyItemRangeChanged(DEFAULT_MODE, listAdapter?.items?.size ?: 0)
            } else {
                if (gridAdapter?.items?.all { it.isSelect } == true) {
                    for (item in gridAdapter?.items ?: emptyList()) {
                        item.isSelect = false
                    }
                    gridAdapter?.selectionMode = false
                    selectionActive = false
                    resetSelection()
                } else {
                    for (item in gridAdapter?.items ?: emptyList()) {
                        item.isSelect = true
                    }
                    selectionActive = true
                    binding.selectionBar.checkIcon.setImageResource(R.drawable.ic_check_all)
                    binding.selectionBar.countText.text = "${gridAdapter?.items?.size} Selected"
                }
                gridAdapter?.pendingCount = DEFAULT_MODE
                gridAdapter?.notifyItemRangeChanged(DEFAULT_MODE, gridAdapter?.items?.size ?: 0)
            }
        }
        // Set click listener for delete button
        binding.selectionBar.deleteButton.setOnClickListener {
            // The rows leave selection mode and the normal toolbar comes back; the database change
            // follows after a short delay and acts on the rows whose isSelect flag is set.
            if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
                // Selection mode ends and the rows redraw before the delayed call; unlike the
                // check button, this leaves the isSelect flags as they are.
                listAdapter?.selectionMode = false
                listAdapter?.lastAnimatedPosition = DEFAULT_MODE

                // If the adapter or its items are null, the whole block is skipped: the bar stays
                // up and no database call is made.
                listAdapter?.items?.let {
                    listAdapter?.notifyItemRangeChanged(DEFAULT_MODE, it.size)

                    resetSelection()
                    // This runs on the main thread: the list waits 700 ms, the grid 300 ms.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(700L)
                        viewModel.deleteSelectedItems(DataBase.getInstance(this@RecycleArchive))
                    }
                }
            } else {
                // The grid follows the same order, but resets pendingCount and waits 300 ms.
                gridAdapter?.selectionMode = false
                gridAdapter?.pendingCount = DEFAULT_MODE

                gridAdapter?.items?.let {
                    gridAdapter?.notifyItemRangeChanged(DEFAULT_MODE, it.size)

                    resetSelection()
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300L)
                        viewModel.deleteSelectedItems(DataBase.getInstance(this@RecycleArchive))
                    }
                }
            }
        }
        // Set click listener for restore button
        binding.selectionBar.restoreButton.setOnClickListener {
            if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
                listAdapter?.selectionMode = false
                listAdapter?.lastAnimatedPosition = DEFAULT_MODE

                // Restore follows the same steps as delete.
                listAdapter?.items?.let {
                    listAdapter?.notifyItemRangeChanged(DEFAULT_MODE, it.size)

                    resetSelection()
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(700L)
                        // Calls restoreSelectedItems once the wait ends. This button's visibility
                        // is set during bin setup and again by noItemSelected.
                        viewModel.restoreSelectedItems(DataBase.getInstance(this@RecycleArchive))
                    }
                }
            } else {
                gridAdapter?.selectionMode = false
                gridAdapter?.pendingCount = DEFAULT_MODE

                gridAdapter?.items?.let {
                    gridAdapter?.notifyItemRangeChanged(DEFAULT_MODE, it.size)

                    resetSelection()
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300L)
                        viewModel.restoreSelectedItems(DataBase.getInstance(this@RecycleArchive))
                    }
                }
            }
        }
        // Set click listener for archive button
        binding.selectionBar.archiveButton.setOnClickListener {
            // This button is hidden in bin mode, so it acts only in the archive, where it
            // unarchives the selected notes with the same delays as delete.
            if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
                listAdapter?.selectionMode = false
                listAdapter?.lastAnimatedPosition = DEFAULT_MODE

                listAdapter?.items?.let {
                    listAdapter?.notifyItemRangeChanged(DEFAULT_MODE, it.size)

                    resetSelection()
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(700L)
                        viewModel.unarchiveSelectedItems(DataBase.getInstance(this@RecycleArchive))
                    }
                }
            } else {
                gridAdapter?.selectionMode = false
                gridAdapter?.pendingCount = DEFAULT_MODE

                gridAdapter?.items?.let {
                    gridAdapter?.notifyItemRangeChanged(DEFAULT_MODE, it.size)

                    resetSelection()
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300L)
                        viewModel.unarchiveSelectedItems(DataBase.getInstance(this@RecycleArchive))
                    }
                }
            }
        }
        // Empty: every row is selected, then the bin deletes them for good and the archive
        // unarchives them, through the selection bar's own action.
        binding.emptyButton.visibility = View.VISIBLE
        // If the adapter is still null, no row is marked, and the clicked action then finds no
        // items and does nothing.
        binding.emptyButton.setOnClickListener {
            // Picks the list or grid items by the same preference test the selection handlers use.
            val items = if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") listAdapter?.items else gridAdapter?.items
            items?.forEach { it.isSelect = true }
            (if (source == "recycle") binding.selectionBar.deleteButton else binding.selectionBar.archiveButton).performClick()
        }
    }

    /**
     * An unlocked checklist opens in AddCheckList. Locked notes and checklists go through
     * PinScreen, which gets "match_pin_for_note" and the note.
     */
    fun openItem(item: NoteItem) {
        // Branch order matters: a locked checklist fails the first test and reaches the PinScreen
        // branch.
        when {
            item.isCheckList && !item.isLock -> {
                startActivity(Intent(this, AddCheckList::class.java).putExtra("object", item))
            }
            item.isLock -> {
                startActivity(
                    Intent(this, PinScreen::class.java)
                        .putExtra("for", "match_pin_for_note")
                        .putExtra("object", item)
                )
            }
            else -> {
                // Only unlocked notes that are not checklists get here. Passing the NoteItem
                // through putExtra needs it to be Parcelable or Serializable.
                startActivity(Intent(this, AddNotes::class.java).putExtra("object", item))
            }
        }
    }

    /**
     * Only touches views: it changes no adapter, isSelect flag or selectionActive. Callers that
     * need the rows cleared do that themselves, as the check button does.
     */
    fun resetSelection() {
        binding.toolbar.root.visibility = View.VISIBLE
        binding.selectionBar.root.visibility = View.GONE
        binding.selectionBar.countText.text = "0 Selected"
        binding.selectionBar.checkIcon.setImageResource(R.drawable.ic_check)
    }

    override fun onBackPressed() {
        // Back while the selection bar is up cancels the selection instead of leaving. It repeats
        // resetSelection's view changes, then clears the adapter's selection mode and flags as the
        // check button does.
        if (binding.selectionBar.root.visibility == View.VISIBLE) {
            binding.toolbar.root.visibility = View.VISIBLE
            binding.selectionBar.root.visibility = View.GONE
            binding.selectionBar.countText.text = "0 Selected"
            binding.selectionBar.checkIcon.setImageResource(R.drawable.ic_check)
            if (AppUtils.getPreference(this, "main_list_item_type").toString() == "list") {
                listAdapter?.selectionMode = false
                listAdapter?.lastAnimatedPosition = DEFAULT_MODE
                listAdapter?.items?.forEach { it.isSelect = false }
                listAdapter?.notifyItemRangeChanged(DEFAULT_MODE, listAdapter?.items?.size ?: 0)
            } else {
                gridAdapter?.selectionMode = false
                gridAdapter?.pendingCount = DEFAULT_MODE
                gridAdapter?.items?.forEach { it.isSelect = false }
                gridAdapter?.notifyItemRangeChanged(DEFAULT_MODE, gridAdapter?.items?.size ?: 0)
            }
        } else {
            // With no selection bar showing, back behaves as usual.
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces whatever callback AppState holds with one that ignores both of its
        // arguments.
        AppState.callback = { _, _ -> }
    }

    companion object {
        /**
         * Used both as the start position for notifyItemRangeChanged and as the reset value for
         * lastAnimatedPosition and pendingCount.
         */
        private const val DEFAULT_MODE = 0
    }
}
