/*
 * Builds and runs the favourites screen. onCreateView inflates the layout, checks each required
 * child view in turn and stores them in binding, which every later method reads, so it must run
 * first. onViewCreated hides most toolbar buttons, picks a list or two-column grid layout from the
 * "main_list_item_type" preference, starts the sorted-notes observation on the IO dispatcher, and
 * wires the click listeners and paywall launcher. exitSelectionMode is registered as
 * AppState.actionCallback and resets selection state in whichever adapter matches that same
 * preference.
 */
package com.my.notepad.fragments

import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.splash.MultiCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.database.DataBase
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import databinding.RecycleArchiveBinding
import app.calendar.handlers.ActivityViewModelSupplier
import app.calendar.handlers.FavouriteCallback
import app.calendar.handlers.FavouriteClickListener
import entity.NoteItem
import app.notes.NoteActionsViewModel
import app.notes.observeNotesSorted
import paywall.PaywallResultCallback
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import views.ToolbarBinding
import views.ViewFinder

class FavouriteFragment : Fragment() {
    /**
     * Null until the end of onViewCreated, where it is created and stored.
     */
    var paywallLauncher: PaywallActivityLauncher? = null
    var selectionActive = false

    /**
     * Resolved lazily from the store and factory returned by ActivityViewModelSupplier with
     * selectors 4 and 6; first accessed in onViewCreated.
     */
    val viewModel: NoteActionsViewModel by createViewModelLazy(
        NoteActionsViewModel::class,
        { ActivityViewModelSupplier(this, 4)() as ViewModelStore },
        { ActivityViewModelSupplier(this, 6)() as ViewModelProvider.Factory }
    )

    /**
     * Both are nullable, and exitSelectionMode skips the reset when the adapter matching the
     * current preference is null.
     */
    var listAdapter: NoteListAdapter? = null
    var gridAdapter: NoteGridAdapter? = null

    /**
     * Assigned only when every view lookup in onCreateView succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecycleArchiveBinding

    /**
     * Branch order matters: a locked checklist skips the first branch and goes to PinScreen with
     * "for" set to "match_pin_for_note", while an unlocked plain note falls through to AddNotes;
     * every branch passes the item as the "object" extra.
     */
    fun openNoteEditor(item: NoteItem) {
        when {
            // Only an unlocked checklist opens AddCheckList without going through PinScreen.
            item.isCheckList && !item.isLock -> startActivity(Intent(requireActivity(), AddCheckList::class.java).putExtra("object", item))
            item.isLock -> startActivity(Intent(activity, PinScreen::class.java).putExtra("for", "match_pin_for_note").putExtra("object", item))
            else -> startActivity(Intent(requireActivity(), AddNotes::class.java).putExtra("object", item))
        }
    }

    fun exitSelectionMode() {
        // 0 is View.VISIBLE: a visible selection bar means back leaves selection mode; otherwise
        // back is passed on to AppState.bottomBarCallback, and nothing happens when that is null.
        if (binding.selectionBar.root.getVisibility() == 0) {
            binding.toolbar.root.setVisibility(View.VISIBLE)
            binding.selectionBar.root.setVisibility(View.GONE)

            val selectedCountText = binding.selectionBar.countText
            // Resets the label so the next entry into selection mode does not show the previous
            // count.
            selectedCountText.setText("0 Selected")

            val checkIcon = binding.selectionBar.checkIcon
            checkIcon.setImageResource(R.drawable.swipe_check)

            // Only the exact value "list" picks the list adapter and any other value picks the
            // grid one, the same test onViewCreated uses to choose the layout manager, so the
            // reset hits the adapter that is shown.
            if (AppUtils.getPreference(requireContext(), "main_list_item_type").toString() == "list") {
                val adapter = listAdapter
                if (adapter != null) {
                    adapter.selectionMode = false
                    adapter.lastAnimatedPosition = 0

                    val allItems = adapter.items
                    val itemIterator = allItems.iterator()

                    // Every item is cast to NoteItem, so an element of another type would throw
                    // ClassCastException here.
                    while (itemIterator.hasNext()) {
                        (itemIterator.next() as NoteItem).isSelect = false
                    }

                    // Rebinds the whole range so each row redraws without its selection mark; an
                    // empty list gives a range of 0 and changes nothing.
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
            } else {
                val adapter = gridAdapter
                if (adapter != null) {
                    adapter.selectionMode = false
                    // Reset along with selectionMode so the grid starts from zero on the next
                    // selection.
                    adapter.pendingCount = 0

                    val allItems = adapter.items
                    val itemIterator = allItems.iterator()

                    while (itemIterator.hasNext()) {
                        (itemIterator.next() as NoteItem).isSelect = false
                    }

                    adapter.notifyItemRangeChanged(0, allItems.size)
                }
            }
        } else {
            val callback = AppState.bottomBarCallback
            callback?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root itself.
        val view = inflater.inflate(R.layout.recycle_archive, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingViewId = 2131361870
        // Each lookup is nested inside the previous success, and missingViewId is updated just
        // before each one. The first lookup that returns null falls through to the throw, so the
        // message names the view that failed; for example, if the progress bar is absent, the id
        // set just before that lookup is reported.
        val toolbarView = ViewFinder.findChildViewById(2131361870, view)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bindToolbar(toolbarView)
            missingViewId = 2131361988
            if (ViewFinder.findChildViewById(2131361988, view) as Barrier? != null) {
                missingViewId = 2131363020
                val progressBar = ViewFinder.findChildViewById(2131363020, view) as ProgressBar?
                if (progressBar != null) {
                    missingViewId = 2131363029
                    val statusText = ViewFinder.findChildViewById(2131363029, view) as TextView?
                    if (statusText != null) {
                        missingViewId = 2131363113
                        val recyclerView = ViewFinder.findChildViewById(2131363113, view) as RecyclerView?
                        if (recyclerView != null) {
                            missingViewId = 2131363150
                            val selectionView = ViewFinder.findChildViewById(2131363150, view)
                            if (selectionView != null) {
                                val selectionBinding = ToolbarBinding.bindSelectionBar(selectionView)
                                // The root must be a ConstraintLayout, otherwise the cast throws
                                // ClassCastException.
                                val layout = view as ConstraintLayout
                                binding = RecycleArchiveBinding(
                                    layout,
                                    toolbarBinding,
                                    progressBar,
                                    statusText,
                                    recyclerView,
                                    selectionBinding
                                )
                                return layout
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry form for the exception
        // message.
        val missingId = view.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onResume() {
        super.onResume()
        // Reassigned on every resume, so AppState.screenCallback points at this fragment whenever
        // it returns to the foreground.
        AppState.screenCallback = MultiCallback(this, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val analytics = FirebaseAnalytics.getInstance(requireContext())
        // Logs a parameterless event each time the view is created.
        analytics.logEvent("Favourite_Fragment", null)

        val searchIcon = binding.toolbar.searchButton
        searchIcon.visibility = View.GONE
        val menuIcon = binding.toolbar.menuButton
        menuIcon.visibility = View.GONE
        val modeIcon = binding.toolbar.optionsButton
        modeIcon.visibility = View.GONE
        val starIcon = binding.toolbar.backButton
        starIcon.visibility = View.GONE

        binding.toolbar.titleText.text = getString(R.string.favorite)

        if (AppUtils.getPreference(requireContext(), "main_list_item_type").toString() == "list") {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } else {
            requireContext()
            // Grid mode uses two columns.
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        }

        val vm = viewModel
        val loadCallback = FavouriteCallback(this, 0)
        val context = requireContext()
        // Creates the DataBase singleton if needed before reading instance; the cast throws if
        // instance is still null afterwards.
        if (DataBase.instance == null) {
            DataBase.getInstance(context)
        }
        val databaseInstance = DataBase.instance as DataBase
        // Runs in viewModelScope, so it is cancelled when the view model is cleared, not when this
        // view is destroyed; results go to loadCallback.
        vm.viewModelScope.launch(Dispatchers.IO) { observeNotesSorted(databaseInstance, loadCallback) }

        // Lets the shared back or close action leave selection mode on this screen.
        AppState.actionCallback = { exitSelectionMode() }

        // One listener class serves all five controls, told apart by the selectors 0 to 4.
        binding.toolbar.actionView.setOnClickListener(FavouriteClickListener(this, 0))
        binding.selectionBar.checkButton.setOnClickListener(FavouriteClickListener(this, 1))
        binding.selectionBar.checkIcon.setOnClickListener(FavouriteClickListener(this, 2))
        binding.selectionBar.deleteButton.setOnClickListener(FavouriteClickListener(this, 3))

        // The premium badge is shown only to users who are not premium, and its click is handled
        // by selector 4 below.
        if (!AppUtils.isPremiumUser()) {
            val premiumBadge = binding.toolbar.premiumText
            premiumBadge.visibility = View.VISIBLE
        } else {
            val premiumBadge = binding.toolbar.premiumText
            premiumBadge.visibility = View.GONE
        }

        val premiumClickListener = FavouriteClickListener(this, 4)
        (binding.toolbar.premiumText).setOnClickListener(premiumClickListener)

        // Created with a fresh PaywallResultCallback on each view creation, replacing any earlier
        // launcher.
        val launcher = PaywallActivityLauncher(this, PaywallResultCallback())
        paywallLauncher = launcher
    }
}
