package com.my.notepad.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.J_2
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import builders.DatabaseBuilder
import calendarscreen.CalendarBinding
import com.applandeo.materialcalendarview.CalendarView
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.database.DataBase
import com.my.notepad.floatingactionbutton.FloatingActionButton
import com.my.notepad.floatingactionbutton.FloatingActionsMenu
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import dispatch.DispatcherProvider
import app.notepad.core.MultiHandler
import app.calendar.handlers.ActivityViewModelSupplier
import app.calendar.handlers.CalendarAddClickListener
import app.calendar.handlers.CalendarCallback
import app.calendar.handlers.CalendarResultHandler
import app.util5.MultiHelper
import app.notes.DateNotesLoader
import app.notes.NoteActionsViewModel
import app.notes.ObserveNotesJob
import tasks.CoroutineLauncher
import toolbar.ToolbarBinding
import app.notepad.prefs.AppUtils
import viewmodels.DateUtils
import views.ViewBindingUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarFragment : Fragment() {
    lateinit var binding: CalendarBinding

    @JvmField
    var notesLiveData: J_2? = null

    /**
     * Resolved on the first read of value. Both load paths read it before launching work.
     */
    @JvmField
    val viewModel = DateUtils.createLazy(
        this,
        NoteActionsViewModel::class,
        ActivityViewModelSupplier(this, 0),
        ActivityViewModelSupplier(this, 1),
        ActivityViewModelSupplier(this, 2)
    )

    /**
     * Empty until loadNotesForDate runs. After that it holds the date in the "MMM dd,yyyy" form.
     */
    @JvmField
    var selectedDate: String = ""

    fun loadNotesForDate(calendar: Calendar) {
        val year = calendar.get(1)
        val month = calendar.get(2)
        val day = calendar.get(5)
        val sb = StringBuilder()
        // Day and month are appended without padding. The dd and MM fields still parse because the
        // ':' separators keep them apart.
        sb.append(day)
        sb.append(':')
        // Calendar months are zero-based, so adding 1 gives the 1–12 that the MM pattern expects.
        sb.append(month + 1)
        sb.append(':')
        sb.append(year)

        // With Locale.ENGLISH on both formats, selectedDate reads the same whatever the device
        // locale is.
        val inputFormat = SimpleDateFormat("dd:MM:yyyy", Locale.ENGLISH)
        val date = inputFormat.parse(sb.toString())
        if (date != null) {
            val outputFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
            val formattedDate = outputFormat.format(date)
            this.selectedDate = formattedDate

            binding.dateText.setText(formattedDate)

            val viewModel = this.viewModel.value as NoteActionsViewModel
            val context = requireContext()
            // The shared database is built on first use under the name "NotePad Db". Later calls
            // reuse it.
            if (DataBase.instance == null) {
                DataBase.instance = DatabaseBuilder.build(context, DataBase::class.java, "NotePad Db") as DataBase
            }
            val db = DataBase.instance as DataBase

            // The loader receives the formatted string, not the Calendar.
            val date1 = selectedDate
            val callback = CalendarCallback(this, 0)
            // Runs the loader in the view model's scope on the IO dispatcher
            CoroutineLauncher.launch(f0_2.k(viewModel), DispatcherProvider.io, null, DateNotesLoader(db, date1, callback, null), 2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(2131558676, viewGroup, false)
        // i always holds the ID of the lookup in progress, so a failure below reports that view.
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
        // Reached only when a lookup fails, with i still holding the failed ID.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onPause() {
        super.onPause()
        // Collapsing on pause keeps the floating menu from staying expanded when the screen comes
        // back.
        binding.menu.collapse()
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Logs this screen under "Calendar_Fragment".
        val instance = FirebaseAnalytics.getInstance(requireContext())
        instance.a(null, "Calendar_Fragment")

        binding.toolbar.menuIcon.setVisibility(8)
        binding.toolbar.searchIcon.setVisibility(8)
        binding.toolbar.sortIcon.setVisibility(8)
        binding.toolbar.moreIcon.setVisibility(8)
        binding.toolbar.titleText.setText(getString(2132017295))

        binding.addButton.setOnClickListener(CalendarAddClickListener(this, 0))
        binding.secondButton.setOnClickListener(CalendarAddClickListener(this, 1))

        // Both branches set the share icon's visibility, so its state depends only on the premium
        // check.
        if (!AppUtils.isPremiumUser()) {
            binding.toolbar.shareIcon.setVisibility(0)
        } else {
            binding.toolbar.shareIcon.setVisibility(8)
        }

        binding.toolbar.shareIcon.setOnClickListener(CalendarAddClickListener(this, 2))

        // Passed to the result handler. Nothing else in this fragment uses it.
        val arrayList = ArrayList<Any>()
        val recyclerView = binding.recyclerView

        requireContext()

        recyclerView.setLayoutManager(LinearLayoutManager(1))

        val liveData = this.notesLiveData
        if (liveData != null) {
            liveData.j(this)
        }
        val viewModel = this.viewModel.value as NoteActionsViewModel

        val context = requireContext()
        if (DataBase.instance == null) {
            DataBase.instance = DatabaseBuilder.build(context, DataBase::class.java, "NotePad Db") as DataBase
        }
        val db = DataBase.instance as DataBase

        val resultHandler = CalendarResultHandler(this, arrayList, 0)
        // Runs the observer job in the view model's scope on the IO dispatcher
        CoroutineLauncher.launch(f0_2.k(viewModel), DispatcherProvider.io, null, ObserveNotesJob(db, resultHandler, null), 2)

        binding.calendarView.setOnCalendarDayClickListener(MultiHandler(this, 20))

        // The first load uses the current day, so the date text and list are filled before any day
        // is tapped.
        val calendar = Calendar.getInstance()

        loadNotesForDate(calendar)

        val multiHelper = MultiHelper(23)
        paywallLauncher = PaywallActivityLauncher(this, multiHelper)


    }

    lateinit var paywallLauncher : PaywallActivityLauncher
}
