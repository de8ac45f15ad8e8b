package com.my.notepad.fragments

import app.ads.DispatchFunction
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
import androidx.lifecycle.viewModelScope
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
import common.DateUtils
import databinding.RecycleArchiveBinding
import dispatch.DispatcherProvider
import app.calendar.handlers.ActivityViewModelSupplier
import app.calendar.handlers.FavouriteCallback
import app.calendar.handlers.FavouriteClickListener
import layout.ViewLookup
import entity.NoteItem
import app.notes.NoteActionsViewModel
import app.notes.ObserveNotesSortedJob
import paywall.PaywallResultCallback
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import storage.FileNameGenerator
import tasks.CoroutineLauncher
import views.ToolbarBinding

class FavouriteFragment : Fragment() {
    var paywallLauncher: PaywallActivityLauncher? = null
    var selectionActive = false

    val viewModel: NoteActionsViewModel by DateUtils.viewModelLazy(
        this,
        NoteActionsViewModel::class,
        ActivityViewModelSupplier(this, 4),
        ActivityViewModelSupplier(this, 5),
        ActivityViewModelSupplier(this, 6)
    )

    var listAdapter: NoteListAdapter? = null
    var gridAdapter: NoteGridAdapter? = null

    lateinit var binding: RecycleArchiveBinding

    fun openNoteEditor(item: NoteItem) {
        when {
            // The checklist test comes first, so a locked checklist opens AddCheckList without
            // going through PinScreen.
            item.isCheckList -> startActivity(Intent(requireActivity(), AddCheckList::class.java).putExtra("object", item))
            // Locked notes go through PinScreen, and the "for" extra tells it to match the note's
            // PIN before continuing.
            item.isLocked -> startActivity(Intent(activity, PinScreen::class.java).putExtra("for", "match_pin_for_note").putExtra("object", item))
            else -> startActivity(Intent(requireActivity(), AddNotes::class.java).putExtra("object", item))
        }
    }

    fun exitSelectionMode() {
        // 0 is View.VISIBLE: a visible selection bar means back leaves selection mode; otherwise
        // back is passed on to AppState.backCallback, and nothing happens when that is null.
        if ((binding.selectionBar.root as ConstraintLayout).getVisibility() == 0) {
            (binding.toolbar.titleBar as ConstraintLayout).setVisibility(View.VISIBLE)
            (binding.selectionBar.root as ConstraintLayout).setVisibility(View.GONE)

            val selectedCountText = binding.selectionBar.titleText as TextView
            selectedCountText.setText("0 Selected")

            val checkIcon = binding.selectionBar.actionView as ImageView
            checkIcon.setImageResource(R.drawable.swipe_check)

            // This must use the same preference test as the layout manager in onViewCreated, or
            // the adapter reset here would not be the one on screen. Any value other than "list",
            // including a missing one, means grid.
            if (AppUtils.getPreference(requireContext(), "main_list_item_type").toString() == "list") {
                val adapter = listAdapter
                if (adapter != null) {
                    adapter.selectionMode = false
                    adapter.lastAnimatedPosition = 0

                    // Every item is cleared, not just the visible rows, so rows bound later do not
                    // come back checked.
                    val allItems = adapter.items
                    val itemIterator = allItems.iterator()

                    while (itemIterator.hasNext()) {
                        (itemIterator.next() as NoteItem).isSelected = false
                    }

                    // The whole range is refreshed so each bound row redraws without its check
                    // mark.
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
            } else {
                val adapter = gridAdapter
                if (adapter != null) {
                    adapter.selectionMode = false
                    adapter.pendingCount = 0

                    val allItems = adapter.items
                    val itemIterator = allItems.iterator()

                    while (itemIterator.hasNext()) {
                        (itemIterator.next() as NoteItem).isSelected = false
                    }

                    adapter.notifyItemRangeChanged(0, allItems.size)
                }
            }
        } else {
            val callback = AppState.backCallback
            callback?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.recycle_archive, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingViewId = 2131361870
        val toolbarView = ViewLookup.find<View>(2131361870, view)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bindToolbar(toolbarView)
            missingViewId = 2131361988
            if (ViewLookup.find<Barrier>(2131361988, view) != null) {
                missingViewId = 2131363020
                val progressBar = ViewLookup.find<ProgressBar>(2131363020, view)
                if (progressBar != null) {
                    // Each ID is stored before its lookup, so a failure at any step reports the
                    // view that was actually missing.
                    missingViewId = 2131363029
                    val statusText = ViewLookup.find<TextView>(2131363029, view)
                    if (statusText != null) {
                        missingViewId = 2131363113
                        val recyclerView = ViewLookup.find<RecyclerView>(2131363113, view)
                        if (recyclerView != null) {
                            missingViewId = 2131363150
                            val selectionView = ViewLookup.find<View>(2131363150, view)
                            if (selectionView != null) {
                                val selectionBinding = ToolbarBinding.bindSelectionBar(selectionView)
                                // All six views were found, so the binding is built only when
                                // every required view exists; ViewLookup.find returns null for an
                                // absent one.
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

        // missingViewId still holds the ID of the first lookup that returned null, so the message
        // names that view and not a later one.
        val missingId = view.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onResume() {
        super.onResume()
        // This is set again on each resume so the shared callback points at this fragment whenever
        // it returns to the foreground.
        AppState.screenCallback = MultiCallback(this, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val analytics = FirebaseAnalytics.getInstance(requireContext())
        analytics.a(null, "Favourite_Fragment")

        val searchIcon = binding.toolbar.searchIcon as ImageView
        searchIcon.visibility = View.GONE
        val menuIcon = binding.toolbar.menuIcon as ImageView
        menuIcon.visibility = View.GONE
        val modeIcon = binding.toolbar.root as ImageView
        modeIcon.visibility = View.GONE
        val starIcon = binding.toolbar.starIcon as ImageView
        starIcon.visibility = View.GONE

        (binding.toolbar.titleText as TextView).text = getString(R.string.favorite)

        if (AppUtils.getPreference(requireContext(), "main_list_item_type").toString() == "list") {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } else {
            requireContext()
            binding.recyclerView.layoutManager = GridLayoutManager()
        }

        val vm = viewModel
        val loadCallback = FavouriteCallback(this, 0)
        val context = requireContext()
        // The shared database is created only on first use; later calls reuse DataBase.instance.
        if (DataBase.instance == null) {
            DataBase.instance = FileNameGenerator.create(context, DataBase::class.java, "NotePad Db") as DataBase
        }
        val databaseInstance = DataBase.instance as DataBase
        // The job runs in viewModelScope on the background dispatcher, so it is cancelled with the
        // view model rather than with this view.
        CoroutineLauncher.launch(vm.viewModelScope, DispatcherProvider.background, null, ObserveNotesSortedJob(databaseInstance, loadCallback, null), 2)

        AppState.actionCallback = DispatchFunction(this, 26)

        (binding.toolbar.actionView as TextView).setOnClickListener(FavouriteClickListener(this, 0))
        (binding.selectionBar.starIcon as ImageView).setOnClickListener(FavouriteClickListener(this, 1))
        (binding.selectionBar.actionView as ImageView).setOnClickListener(FavouriteClickListener(this, 2))
        (binding.selectionBar.menuIcon as ImageView).setOnClickListener(FavouriteClickListener(this, 3))

        // The premium badge is shown only to users who are not premium.
        if (!AppUtils.isPremiumUser()) {
            val premiumBadge = binding.toolbar.premiumIcon as ImageView
            premiumBadge.visibility = View.VISIBLE
        } else {
            val premiumBadge = binding.toolbar.premiumIcon as ImageView
            premiumBadge.visibility = View.GONE
        }

        val premiumClickListener = FavouriteClickListener(this, 4)
        (binding.toolbar.premiumIcon as ImageView).setOnClickListener(premiumClickListener)

        // The launcher is created before onViewCreated returns, so it exists before the premium
        // icon can be tapped.
        val launcher = PaywallActivityLauncher(this, PaywallResultCallback())
        paywallLauncher = launcher
    }
}
