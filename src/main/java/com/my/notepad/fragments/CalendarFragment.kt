/*
 * Shows a calendar with the notes saved for a chosen day. onCreateView checks the layout's
 * children and wraps them in a CalendarBinding. onViewCreated sets up the toolbar and buttons,
 * starts a note observer, routes day taps to loadNotesForDate and loads today. Each load formats
 * the day into selectedDate, shows it, and starts a loader in the view's scope that replaces the
 * previous one. The database is opened on first need and kept in DataBase.instance.
 */
package com.my.notepad.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendarscreen.CalendarBinding
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.CalendarDay
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnCalendarDayClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.database.DataBase
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import app.calendar.handlers.ActivityViewModelSupplier
import app.calendar.handlers.CalendarAddClickListener
import app.calendar.handlers.CalendarCallback
import app.calendar.handlers.CalendarResultHandler
import paywall.PaywallResultCallback
import app.notes.DateNotesLoader
import app.notes.NoteActionsViewModel
import app.notes.observeNotes
import entity.NoteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import toolbar.ToolbarBinding
import app.notepad.prefs.AppUtils
import views.ViewFinder as ViewBindingUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarFragment : Fragment() {
    /**
     * Set in onCreateView; onPause, onViewCreated and loadNotesForDate all read it, so each relies
     * on a view having been created.
     */
    lateinit var binding: CalendarBinding

    @JvmField
    var notesLiveData: LiveData<List<NoteItem>>? = null

    /** The shown day's loader; a day tapped next cancels it, so only that day's notes reach the list. */
    private var dayLoader: Job? = null

    /**
     * Created on the first read of value, not at construction. The store comes from the supplier
     * built with 0, the factory from 2 and the extras from 1, so the numbers do not follow
     * argument order.
     */
    @JvmField
    val viewModel = ViewModelLazy(
        NoteActionsViewModel::class,
        ActivityViewModelSupplier(this, 0) as () -> ViewModelStore,
        ActivityViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
        ActivityViewModelSupplier(this, 1) as () -> CreationExtras
    )

    @JvmField
    var selectedDate: String = ""

    /**
     * Builds a day:month:year string from the calendar, parses and reformats it for display, then
     * loads that day's notes. The view must exist, since this writes to binding and uses
     * viewLifecycleOwner, which throws IllegalStateException when there is no view.
     */
    fun loadNotesForDate(calendar: Calendar) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the + 1 below: the first month becomes 1, as the MM pattern expects.
        val year = calendar.get(1)
        val month = calendar.get(2)
        val day = calendar.get(5)
        val sb = StringBuilder()
        sb.append(day)
        sb.append(':')
        sb.append(month + 1)
        sb.append(':')
        sb.append(year)

        // Days and months are not zero-padded, which the default lenient parse still accepts.
        // Locale.ENGLISH makes the same day always give the same selectedDate whatever the device
        // locale.
        val inputFormat = SimpleDateFormat("dd:MM:yyyy", Locale.ENGLISH)
        val date = inputFormat.parse(sb.toString())
        if (date != null) {
            val outputFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
            val formattedDate = outputFormat.format(date)
            this.selectedDate = formattedDate

            binding.dateText.setText(formattedDate)

            val viewModel = this.viewModel.value as NoteActionsViewModel
            val context = requireContext()
            // The database is opened once and kept in DataBase.instance; later loads reuse it.
            if (DataBase.instance == null) {
                DataBase.instance = DataBase.getInstance(context)
            }
            val db = DataBase.instance as DataBase

            // Copied so the coroutine uses this call's date even if a later tap changes the field
            // first.
            val date1 = selectedDate
            val callback = CalendarResultHandler(this, 1)
            // Runs the loader in the view's scope on the IO dispatcher, so it stops with the view
            dayLoader?.cancel()
            dayLoader = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { DateNotesLoader(db, date1, callback) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(2131558676, viewGroup, false)
        // i always holds the ID being looked up, so the single throw after the nested checks names
        // the first missing view.
        var i = 2131361870
        val findViewById = ViewBindingUtils.findChildViewById(2131361870, view)
        if (findViewById != null) {
            val bindToolbar = ToolbarBinding.bind(findViewById)
            i = 2131361911
            val menu = ViewBindingUtils.findChildViewById(2131361911, view) as FloatingActionsMenu?
            if (menu != null) {
                i = 2131361916
                val addButton = ViewBindingUtils.findChildViewById(2131361916, view) as FloatingActionButton?
                if (addButton != null) {
                    i = 2131362092
                    val category = ViewBindingUtils.findChildViewById(2131362092, view) as CalendarView?
                    if (category != null) {
                        i = 2131362118
                        val secondButton = ViewBindingUtils.findChildViewById(2131362118, view) as FloatingActionButton?
                        if (secondButton != null) {
                            i = 2131362193
                            val dateText = ViewBindingUtils.findChildViewById(2131362193, view) as TextView?
                            if (dateText != null) {
                                i = 2131363029
                                val monthYearText = ViewBindingUtils.findChildViewById(2131363029, view) as TextView?
                                if (monthYearText != null) {
                                    i = 2131363113
                                    val recyclerView = ViewBindingUtils.findChildViewById(2131363113, view) as RecyclerView?
                                    if (recyclerView != null) {
                                        binding = CalendarBinding(view as ConstraintLayout, bindToolbar, menu, addButton, category, secondButton, dateText, monthYearText, recyclerView)
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns i into its package, type and
        // entry name.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onPause() {
        super.onPause()
        // Collapses the floating action menu whenever the fragment pauses, so it is closed when
        // the user comes back.
        binding.menu.collapse()
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val instance = FirebaseAnalytics.getInstance(requireContext())
        instance.logEvent("Calendar_Fragment", null)

        binding.toolbar.menuIcon.visibility = View.GONE
        binding.toolbar.searchIcon.visibility = View.GONE
        binding.toolbar.sortIcon.visibility = View.GONE
        binding.toolbar.moreIcon.visibility = View.GONE
        binding.toolbar.titleText.setText(getString(2132017295))

        binding.addButton.setOnClickListener(CalendarAddClickListener(this, 0))
        binding.secondButton.setOnClickListener(CalendarAddClickListener(this, 1))

        // 0 is View.VISIBLE and 8 is View.GONE: the share icon shows only for non-premium users,
        // while its listener is set in both cases.
        if (!AppUtils.isPremiumUser()) {
            binding.toolbar.shareIcon.setVisibility(0)
        } else {
            binding.toolbar.shareIcon.setVisibility(8)
        }

        binding.toolbar.shareIcon.setOnClickListener(CalendarAddClickListener(this, 2))

        // The badge callback collects the calendar's events in it. Nothing else in this fragment uses it.
        val arrayList = ArrayList<EventDay>()
        val recyclerView = binding.recyclerView

        requireContext()

        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))

        val liveData = this.notesLiveData
        if (liveData != null) {
            // Observers owned by this fragment are removed before the new observer job starts.
            liveData.removeObservers(this)
        }
        val viewModel = this.viewModel.value as NoteActionsViewModel

        val context = requireContext()
        if (DataBase.instance == null) {
            DataBase.instance = DataBase.getInstance(context)
        }
        val db = DataBase.instance as DataBase

        val resultHandler = CalendarCallback(this, arrayList, 0)
        // Runs the observer job in the view's scope on the IO dispatcher, so it stops with the view
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { observeNotes(db, resultHandler) }

        // Each tapped day goes through loadNotesForDate with that day's Calendar.
        binding.calendarView.setOnCalendarDayClickListener(object : OnCalendarDayClickListener { override fun onClick(calendarDay: CalendarDay) = loadNotesForDate(calendarDay.calendar) })

        val calendar = Calendar.getInstance()

        // Loads today right away, so the date text shows a day before any tap.
        loadNotesForDate(calendar)

        val multiHelper = PaywallResultCallback()
        paywallLauncher = PaywallActivityLauncher(this, multiHelper)


    }

    /**
     * lateinit and set in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paywallLauncher : PaywallActivityLauncher
}
