/*
 * Shows the stored notes as a list or a two-column grid and handles adding, selecting,
 * soft-deleting and pinning them. Every load goes through loadNotes, which reads the filter
 * colour, sort order, colour order and layout type from preferences, then asks the activity-scoped
 * view model for matching notes. Click handlers, the colour sheet, AppState.refreshCallback and
 * the static refreshListener call loadNotes after they change a preference or save a note.
 * Selection mode is state shared by the toolbar, the selection bar and whichever adapter the
 * stored "main_list_item_type" picks. enterSelectionMode swaps the toolbar for the selection bar,
 * and clearSelection or handleBackPress swap them back.
 */
package com.my.notepad.fragments

import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.database.DataBase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import databinding.NotesBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import entity.NoteItem
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import app.notepad.prefs.BillingHelper
import app.notes.NoteActionsViewModel
import android.widget.PopupWindow
import app.calendar.handlers.PopupClickListener
import app.calendar.handlers.NotesFragmentTask
import app.dialog.MessageDialog

/**
 * It also receives customer info updates from the purchases library, and onReceived only logs
 * them.
 */
class NotesFragment : Fragment(), UpdatedCustomerInfoListener {
    /**
     * Set in onCreateView. The companion's handleBackPress also reads it, so that method must not
     * run before the view exists.
     */
    lateinit var binding: NotesBinding

    /**
     * Scoped to the activity, so other fragments of the same activity share this view model
     * instance.
     */
    private val notesViewModel: NoteActionsViewModel by activityViewModels()
    /**
     * Null until the first loadNotes in list layout, then kept and reused. Handlers that go
     * through it with ?. do nothing before that first load.
     */
    var listAdapter: NoteListAdapter? = null
    /**
     * Null until the first loadNotes in grid layout, then kept and reused for later loads.
     */
    var gridAdapter: NoteGridAdapter? = null
    private var paywallLauncher: PaywallActivityLauncher? = null
    private var secondaryPaywallLauncher: PaywallActivityLauncher? = null


    private var customerInfoData: LiveData<*>? = null

    private var flag = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = NotesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Replaced on every resume, and the two arguments are ignored. When the stored pin_status
        // flag is true, it is reset to false before PinScreen opens, so one set flag asks for the
        // PIN once.
        AppState.resumeCallback = { _, _ ->

            if (AppUtils.getPreference(requireContext(), "pin_status") == true) {

                AppUtils.saveToPreferences(false, requireContext(), "bool", "pin_status")

                startActivity(Intent(activity, PinScreen::class.java).putExtra("for", "match_pin"))

            }
        }

        Log.d("_in_app", "onResume: ${AppUtils.isPremiumUser()}")

        // Observing with viewLifecycleOwner ties the observer to this view, so it stops when the
        // view is destroyed.
        BillingHelper.subscriptionStatus.observe(viewLifecycleOwner) { isPremium ->

            if (!isPremium) {
                // Not premium: proceed with normal ad loading logic
                Log.d("inapp", "onResume: else ")
            }

        }
    }


    override fun onPause() {
        super.onPause()


        // Collapsing here means the FAB menu is closed when the user comes back from an activity
        // it started.
        binding.fabMenu.collapse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // refreshListener is static. Clearing it keeps other code from reaching loadNotes after
        // the view is gone, where reading viewLifecycleOwner would throw.
        refreshListener = null
        AppState.resumeCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs one analytics event each time the view is created.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Notes_Fragment", null)
        // The returned instance is not kept. Later code calls getInstance again wherever it needs
        // the database.
        context?.let { context ->
            DataBase.getInstance(context)
        }

        // A global hook that lets other code reload this list. It captures this fragment.
        AppState.refreshCallback = {

            loadNotes()

        }


        // Setting selected_color to "all" removes the filter. updateColorFilter restores the
        // untinted icon, and loadNotes hides this button because it is shown only while a colour
        // is chosen.
        binding.clearFilterButton.setOnClickListener {
            AppUtils.saveToPreferences("all", requireContext(), "string", "selected_color")
            updateColorFilter()
            loadNotes()
        }



        // The badge icons on the toolbar and the selection bar are never shown on this screen.
        binding.toolbar.badgeIcon.visibility = View.GONE
        binding.selectionBar.badgeIcon.visibility = View.GONE



        binding.addNotes.setOnClickListener {
            startActivity(Intent(requireActivity(), AddNotes::class.java))
        }

        // The web-bookmark and file screens are not part of the app.
        binding.addWeb.visibility = View.GONE

        binding.addChecklist.setOnClickListener {
            startActivity(Intent(requireActivity(), AddCheckList::class.java))
        }

        binding.addFile.visibility = View.GONE



        // Runs before the first load so the drawer icon matches the stored filter from the start.
        updateColorFilter()

        binding.toolbar.notesdrawerbtn.setOnClickListener {

            // The colour sheet saves the filter; the icon and the list follow it.
            MessageDialog(requireContext()) { updateColorFilter(); loadNotes() }.show()


        }

        binding.toolbar.searchbtn.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(com.my.notepad.R.id.searchFragment)
        }

        binding.toolbar.selectButton.setOnClickListener {
            enterSelectionMode()
        }

        binding.selectionBar.backbutton.setOnClickListener {
            // Any value other than "list" picks the grid adapter. That includes a missing
            // preference, which toString turns into "null".
            val type = AppUtils.getPreference(requireContext(), "main_list_item_type").toString()
            clearSelection(if (type == "list") listAdapter else gridAdapter)
        }

        binding.selectionBar.checkboxtoggle.setOnClickListener {
            // Example: a grid adapter reports "grid", index 0, and (0+1)%2 = 1 gives "list". A
            // list adapter reports "list", index 1, and (1+1)%2 = 0 gives "grid". An unknown type
            // gives index -1, and (-1+1)%2 = 0 wraps to "grid".
            val order = listOf("grid", "list")

            (binding.recyclerView.adapter as? NoteGridAdapter)?.let {
                val nextIndex = (order.indexOf(it.getType()) + 1) % order.size
                val nextType = order[nextIndex]
                // The new type is stored before the adapter switches, so anything that reads
                // main_list_item_type after the switch sees the new value.
                AppUtils.saveToPreferences(nextType, requireContext(), "string", "main_list_item_type")
                it.switchAdapter(nextType) // only if grid
            }

            // Only the adapter on screen switches, so each tap flips the type once.
            (binding.recyclerView.adapter as? NoteListAdapter)?.let {
                val nextIndex = (order.indexOf(it.getType()) + 1) % order.size
                val nextType = order[nextIndex]
                AppUtils.saveToPreferences(nextType, requireContext(), "string", "main_list_item_type")
                it.switchAdapter(nextType) // only if list
            }


        }

        binding.selectionBar.deletebutton.setOnClickListener {

            // The stored type decides which adapter's items are searched for selected notes, as in
            // the back button handler.
            val type = AppUtils.getPreference(requireContext(), "main_list_item_type").toString()
            val items = if (type == "list") listAdapter?.items else gridAdapter?.items

            // Deletion is a soft delete. The note is flagged isDelete and saved, and isSelect
            // is cleared so it is not stored as selected. With nothing selected, no note is saved
            // but selection mode still ends.
            items?.filter { it.isSelect }
                ?.forEach { note ->
                    note.isDelete = true
                    note.isSelect = false
                    getViewModel().saveNote(note, DataBase.getInstance(requireContext()), null)
                }

            // clearSelection restores the toolbar and turns off selection mode on the adapter the
            // type picks. loadNotes then asks the view model for the notes again.
            clearSelection(if (type == "list") listAdapter else gridAdapter)
            loadNotes()

        }

        binding.selectionBar.pinnedbtn.setOnClickListener {

            // Picks the items the same way as the delete handler.
            val type = AppUtils.getPreference(requireContext(), "main_list_item_type").toString()
            val items = if (type == "list") listAdapter?.items else gridAdapter?.items

            // Only the first selected note is toggled. dateMiles is refreshed on both pin and
            // unpin, and selection mode stays on.
            items?.firstOrNull { it.isSelect }
                ?.let { note ->

                    note.apply {
                        isPin = !isPin
                        isSelect = false
                        dateMiles = System.currentTimeMillis()
                    }

                    val noteActions = getViewModel()

                    val db = DataBase.getInstance(requireContext())
                    noteActions.saveNote(note, db, null)
                    // The reload sits inside let, so when no note is selected nothing is saved or
                    // reloaded.
                    loadNotes()

                }
        }

        // The list options: the sort order popup.
        binding.toolbar.settingsButton.setOnClickListener {
            // onClick is called directly with the settings button, so the popup opens on the same
            // tap.
            PopupClickListener(this, it, PopupWindow(), 1).onClick(it)
        }

        // The empty-state layout opens the same editor as the add-notes button.
        binding.addFirstNoteLayout.setOnClickListener {
            startActivity(Intent(requireActivity(), AddNotes::class.java))
        }

        // First launch: insert a welcome note once
        if (context?.let { AppUtils.getPreference(it, "intro_note") } == false) {
            context?.let { context ->
                val title = getString(2132017952)
                val description = getString(2132017485)
                val note = NoteItem()
                note.heading = title
                note.notes = description
                note.dateMiles = System.currentTimeMillis()
                note.noteColor = AppUtils.getPreference(context, "setting_default_color").toString()
                // Locale.ENGLISH keeps month names and the AM/PM marker in English whatever the
                // device locale is.
                note.date = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH).format(Date())
                val noteActions = getViewModel()
                val db = DataBase.getInstance(context)
                noteActions.saveNote(note, db, null)
                // The flag is set only after the save is requested, so later view creations skip
                // this block.
                AppUtils.saveToPreferences(true, context, "bool", "intro_note")
            }
        }

        // The first load, after every handler and the color filter are in place.
        loadNotes()

        // Lets code holding only the companion reload this list. onDestroyView clears it.
        refreshListener = {
            loadNotes()
        }

        paywallLauncher = PaywallActivityLauncher(this, object : PaywallResultHandler {
            override fun onActivityResult(result: PaywallResult) {
            }
        })
        secondaryPaywallLauncher = PaywallActivityLauncher(this, object : PaywallResultHandler {
            override fun onActivityResult(result: PaywallResult) {
            }
        })


    }


    /**
     * These members are static, so they outlive any single fragment instance.
     */
    companion object {

        var refreshListener: (() -> Unit)? = null

        /**
         * Back is handled in priority order. An open selection bar is closed first. Otherwise an
         * expanded FAB menu is collapsed. Only when neither applies is AppState.backPressCallback
         * invoked, if it is set.
         */
        fun handleBackPress(fragment: NotesFragment) {

            if (fragment.binding.selectionBar.root.isVisible) {

                fragment.binding.toolbar.toolbarLayout.visibility = View.VISIBLE
                fragment.binding.selectionBar.root.visibility = View.GONE
                // Resets the bar as clearSelection does. The branches below also clear each item's
                // isSelect flag.
                fragment.binding.selectionBar.textSelected.text = "0 Selected"
                fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231480)


                val type =
                    AppUtils.getPreference(fragment.requireContext(), "main_list_item_type")
                        .toString()

                // The stored type decides which adapter leaves selection mode, with any value
                // other than "list" meaning the grid.
                if (type == "list") {

                    fragment.listAdapter?.let { adapter ->
                        adapter.selectionMode = false // triggers update
                        adapter.lastAnimatedPosition = 0
                        adapter.items.forEach {
                            it.isSelect = false
                        }

                        // Redrawing the whole range makes every row drop its selected state. With
                        // zero items the call changes nothing.
                        adapter.notifyItemRangeChanged(0, adapter.items.size)

                    }

                } else {

                    fragment.gridAdapter?.let { adapter ->
                        adapter.selectionMode = false // triggers update
                        adapter.pendingCount = 0
                        val items = adapter.items

                        items.forEach { it.isSelect = false }

                        // Same full-range redraw for the grid after every item's isSelect is
                        // cleared.
                        adapter.notifyItemRangeChanged(0, items.size)


                    }


                }


            } else {

                if (fragment.binding.fabMenu.isExpanded) {
                    // FAB menu is expanded - collapse it
                    fragment.binding.fabMenu.collapse()


                } else {

                    AppState.backPressCallback?.invoke()

                }
            }
        }


    }

    /**
     * Does nothing while the fragment has no context. "all" shows the plain icon with no tint. Any
     * other value shows the filtered icon tinted with SRC_IN, which keeps the icon's shape and
     * paints it in the chosen colour.
     */
    fun updateColorFilter() {
        context?.let { context ->

            if (AppUtils.getPreference(context, "selected_color").toString() == "all") {
                binding.toolbar.notesdrawerbtn.clearColorFilter()
                binding.toolbar.notesdrawerbtn.setImageResource(2131231356)
            } else {
                binding.toolbar.notesdrawerbtn.setImageResource(2131231222)
                // Colour names not matched here fall back to the same colour resource as "yellow".
                binding.toolbar.notesdrawerbtn.setColorFilter(
                    when (AppUtils.getPreference(context, "selected_color").toString()) {
                        "yellow" -> ContextCompat.getColor(
                            context,
                            2131100648
                        )

                        "green" -> ContextCompat.getColor(
                            context,
                            2131099839
                        )

                        "purple" -> ContextCompat.getColor(
                            context,
                            2131100598
                        )

                        "red" -> ContextCompat.getColor(
                            context,
                            2131100605
                        )

                        "blue" -> ContextCompat.getColor(
                            context,
                            2131099714
                        )

                        "lightBlue" -> ContextCompat.getColor(
                            context,
                            2131099856
                        )

                        "orange" -> ContextCompat.getColor(
                            context,
                            2131100582
                        )

                        "grey" -> ContextCompat.getColor(
                            context,
                            2131099841
                        )

                        else -> ContextCompat.getColor(context, 2131100648)
                    }, PorterDuff.Mode.SRC_IN
                )
            }


        }

    }


    /**
     * Reads every preference again on each call, so calling it after any preference change is
     * enough to refresh the screen.
     */
    fun loadNotes() {

        // When there is no context the null result becomes "null" through toString, which is not
        // "all", so the clear button shows.
        if (context?.let { AppUtils.getPreference(it, "selected_color") }.toString() == "all") {
            binding.clearFilterButton.visibility = View.GONE
        } else {
            binding.clearFilterButton.visibility = View.VISIBLE
        }

        if (AppUtils.getPreference(requireContext(), "main_list_item_type").toString() == "list") {
            // A new layout manager is set on every call, even when the layout type has not
            // changed.
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        }

        customerInfoData?.removeObservers(this)

        val selectedColor =
            AppUtils.getPreference(requireContext(), "selected_color")
                .toString()

        val sortBy = AppUtils.getPreference(requireContext(), "sort_by").toString()
        // color_order is stored as one comma-joined string. For example "red,blue" becomes
        // ["red","blue"], and a missing value becomes ["null"].
        val colorOrderStringList =
            AppUtils.getPreference(requireContext(), "color_order").toString().split(",")

        val viewModel = getViewModel()
        val db = DataBase.getInstance(requireContext())

        // The notes arrive in a callback tied to viewLifecycleOwner, so loadNotes may only run
        // while the view exists.
        viewModel.getNotes(
            db,
            sortBy,
            selectedColor,
            colorOrderStringList,
            viewLifecycleOwner
        ) { notes ->

            if (notes.isEmpty()) {

                // With no notes the placeholder is shown. enterSelectionMode checks that
                // placeholder and refuses to start selection while it is visible.
                binding.selectionBar.root.visibility = View.GONE
                binding.placeHolder.visibility = View.VISIBLE

            } else {
                binding.placeHolder.visibility = View.GONE


            }


            // The type is read again inside the callback, so the adapter matches the preference
            // when the notes arrive, not when loadNotes was called.
            val type =
                AppUtils.getPreference(requireContext(), "main_list_item_type")
                    .toString()
            if (type == "list") {

                // let on the nullable field gives a stable local value for the null check.
                listAdapter.let {
                    if (it == null) {
                        val newListAdapter = NoteListAdapter(
                            onItemClick = { note -> openNote(note) },
                            editOnclick = NotesFragmentTask(this, 3),
                            onSelection = { _, selectedCount ->
                                binding.selectionBar.textSelected.text = "$selectedCount Selected"
                            },
                            animatedStart = true
                        )

                        // The adapter is stored in the field before the list is submitted, so
                        // later loads reuse it instead of building another.
                        binding.recyclerView.adapter = newListAdapter
                        listAdapter = newListAdapter
                        newListAdapter.submitList(notes)

                    } else {
                        // Reattaching is needed because after a layout change the other adapter
                        // may still be on the RecyclerView.
                        binding.recyclerView.adapter = it
                        it.submitList(notes)
                    }
                }

            } else {

                gridAdapter.let {
                    if (it == null) {
                        val newAdapter = NoteGridAdapter(
                            onItemClick = { note -> openNote(note) },
                            selectionListener = NotesFragmentTask(this, 4),
                            onSelection = { _, selectedCount ->
                                binding.selectionBar.textSelected.text = "$selectedCount Selected"
                            },
                            animatedStart = true
                        )

                        // Same lazy creation as the list branch, using the grid adapter and its
                        // selection listener.
                        binding.recyclerView.adapter = newAdapter
                        gridAdapter = newAdapter
                        newAdapter.submitList(notes)

                    } else {
                        binding.recyclerView.adapter = it
                        it.submitList(notes)
                    }
                }

            }

        }
    }


    /**
     * An unlocked checklist opens in AddCheckList; locked notes and checklists go through PinScreen.
     */
    fun openNote(note: NoteItem) {
        // Branch order matters. A locked checklist fails the first test and reaches the isLock
        // branch, so it goes to PinScreen before it can open.
        when {
            note.isCheckList && !note.isLock -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        AddCheckList::class.java
                    ).putExtra("object", note)
                )
            }

            note.isLock -> {
                startActivity(
                    Intent(activity, PinScreen::class.java)
                        .putExtra("for", "match_pin_for_note").putExtra("object", note)
                )
            }

            else -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        AddNotes::class.java
                    ).putExtra("object", note)
                )
            }
        }
    }


    /**
     * Takes Any? so callers can pass either adapter. Null or any other type only resets the bars
     * and the counter text.
     */
    private fun clearSelection(adapter: Any?) {

        when (adapter) {
            is NoteGridAdapter -> {
                adapter.selectionMode = false
                adapter.pendingCount = 0
            }

            is NoteListAdapter -> {
                adapter.selectionMode = false
                adapter.lastAnimatedPosition = 0
            }
        }

        // Turning off the adapter's selection mode alone would leave the selection bar on screen,
        // so both bars are reset here.
        binding.toolbar.toolbarLayout.visibility = View.VISIBLE
        binding.selectionBar.root.visibility = View.GONE

        binding.selectionBar.textSelected.text = "0 Selected"
        binding.selectionBar.checkboxtoggle.setImageResource(2131231480)

    }

    /**
     * Exposes the activity-scoped view model to code outside this class as well.
     */
    fun getViewModel(): NoteActionsViewModel {
        return notesViewModel
    }

    var lastViewId: Int = 0



    /**
     * Shows a toast and returns while the empty placeholder is visible, so selection does not
     * start on an empty list.
     */
    fun enterSelectionMode() {
        if (binding.placeHolder.isVisible) {
            Toast.makeText(
                requireContext(),
                resources.getString(2132017189), Toast.LENGTH_SHORT
            )
                .show()
            return

        }

        // The bars are swapped before the adapter is touched. If the adapter for the stored type
        // is still null, only the bars change.
        binding.toolbar.toolbarLayout.visibility = View.GONE
        binding.selectionBar.root.visibility = View.VISIBLE



        val type =
            AppUtils.getPreference(requireContext(), "main_list_item_type")
                .toString()

        if (type == "list") {

            listAdapter?.let { adapter ->
                adapter.selectionMode = true


            }

        } else {

            gridAdapter?.let { adapter ->
                adapter.selectionMode = true // triggers update
            }


        }


    }


    /**
     * Only logs the raw customer data it receives. Nothing on screen changes.
     */
    override fun onReceived(customerInfo: CustomerInfo) {

        Log.d("RevCatHelper", "onReceived: ${customerInfo.rawData}")

    }
}
