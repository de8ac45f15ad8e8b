/*
 * Lists notes under a search field, with back and clear buttons. onCreateView checks seven child
 * views in turn and throws, naming the first one that is missing; onViewCreated then reads
 * binding, so it depends on that having finished. It wires the click and text handlers, posts a
 * delayed keyboard request and builds a NoteListAdapter over notes. Finally it reads three
 * preferences and asks the activity-scoped NoteActionsViewModel to sort the notes from the
 * database, passing a SearchCallbacks.
 */
package com.my.notepad.fragments

import app.notes.NoteActionsViewModel
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.handlers.SearchCallbacks
import app.calendar.handlers.SearchClickListener
import app.colorpicker.NoteListAdapter
import app.notepad.prefs.AppUtils
import app.ui.listeners.InputTextWatcher
import com.my.notepad.database.DataBase
import app.notepad.core.MultiHandler
import entity.NoteItem
import bindings.ActivityAddCheckListBinding
import views.ViewFinder

class SearchFragment : Fragment() {
    /**
     * Assigned in onCreateView only after all seven lookups succeed; the last view looked up is
     * checked for presence but is not stored.
     */
    lateinit var binding: ActivityAddCheckListBinding

    /**
     * Starts empty and is the list given to NoteListAdapter in onViewCreated.
     */
    var notes = ArrayList<NoteItem>()
    var adapter: NoteListAdapter? = null

    /**
     * activityViewModels scopes the model to the host activity, so fragments of the same activity
     * share one instance; viewModel delegates to this Lazy, which creates the model on first
     * access.
     */
    val viewModelLazy: Lazy<NoteActionsViewModel> = activityViewModels()
    private val viewModel: NoteActionsViewModel by viewModelLazy


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558694, container, false)
        // id of the view being looked up, reported if it is missing
        var id = 2131361973
        val backButton = ViewFinder.findChildViewById(2131361973, view) as ImageView?
        if (backButton != null) {
            id = 2131362180
            val clearButton = ViewFinder.findChildViewById(2131362180, view) as ImageView?
            if (clearButton != null) {
                id = 2131362270
                val searchInput = ViewFinder.findChildViewById(2131362270, view) as EditText?
                if (searchInput != null) {
                    id = 2131363028
                    val linearLayout = ViewFinder.findChildViewById(2131363028, view) as LinearLayout?
                    if (linearLayout != null) {
                        id = 2131363051
                        val progressBar = ViewFinder.findChildViewById(2131363051, view) as ProgressBar?
                        if (progressBar != null) {
                            id = 2131363076
                            val recyclerView = ViewFinder.findChildViewById(2131363076, view) as RecyclerView?
                            if (recyclerView != null) {
                                id = 2131363288
                                if (ViewFinder.findChildViewById(2131363288, view) as RelativeLayout? != null) {
                                    binding = ActivityAddCheckListBinding(
                                        view as ConstraintLayout,
                                        backButton,
                                        clearButton,
                                        searchInput,
                                        linearLayout,
                                        progressBar,
                                        recyclerView
                                    )
                                    return binding.root as ConstraintLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the most recent lookup, so the message names the first missing view in lookup
        // order.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener(
            SearchClickListener(
                this@SearchFragment,
                0
            )
        )

        binding.searchInput.addTextChangedListener(
            InputTextWatcher(
                this@SearchFragment,
                1
            )
        )

        // The back and clear buttons both use SearchClickListener; they differ only in the integer
        // argument, 0 or 1.
        binding.clearButton.setOnClickListener(
            SearchClickListener(
                this@SearchFragment,
                1
            )
        )

        // Posting to the main looper with a 100 ms delay makes showKeyboardOnFocus run after this
        // method returns, not during view setup.
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                AppUtils.showKeyboardOnFocus(binding.searchInput as EditText)
            },
           100L)


        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is built while notes is still empty; item clicks use SearchCallbacks with
        // code 1 and filter counts use code 2, both distinct from the code 0 passed to sortNotes
        // below.
        adapter = NoteListAdapter(
            notes,
            requireActivity(),
            onItemClick = SearchCallbacks(this@SearchFragment, 1),
            onFilterCount = SearchCallbacks(this@SearchFragment, 2),
            itemListener = MultiHandler(this@SearchFragment, 24)
        )
        binding.recyclerView.adapter = adapter

        // For Sorting Data
        val sortBy = AppUtils.getPreference(requireContext(), "sort_by").toString()
        val dataBase = DataBase.getInstance(requireContext())
        val selectedColor =
            AppUtils.getPreference(requireContext(), "selected_color").toString()
        // The stored value is split on commas: "a,b,c" gives ["a", "b", "c"], and a value with no
        // comma gives a list with one element.
        val colorOrder =
            AppUtils.getPreference(requireContext(), "color_order").toString().split(",")


        // Sorting is handed to the shared view model, together with the database, the three
        // preference values and a SearchCallbacks with code 0.
        viewModel.sortNotes(
            dataBase,
            sortBy,
            selectedColor,
            colorOrder,
            SearchCallbacks(this@SearchFragment, 0)
        )

    }
}
