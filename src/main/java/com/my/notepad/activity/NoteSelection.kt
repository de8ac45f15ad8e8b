/*
 * Presents a note-picking screen. It inflates a layout, checks that four required child views
 * exist and stores them in a binding before showing the layout. The toolbar is reduced to a title
 * and back button, and the progress bar shows while the list and empty text stay hidden. It then
 * makes sure the shared Room database exists and asks the view model to sort notes from saved
 * preferences, passing a NoteSelectionCallback built from this activity.
 */
package com.my.notepad.activity

import layouts.ToolbarBinding
import app.notes.NoteActionsViewModel
import clicks.ClickHandler
import colorpicker.ColorPickerListener
import app.notepad.prefs.AppUtils
import app.ui.listeners.NoteSelectionCallback

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import views.ViewFinder

import androidx.room.Room
import com.google.firebase.messaging.o
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.my.notepad.database.DataBase


import base.BaseActivity

import java.util.ArrayList

class NoteSelection : BaseActivity(), ColorPickerListener {

    lateinit var binding: o

    /**
     * The viewModels delegate creates the model lazily on first access and keeps it scoped to this
     * activity across configuration changes.
     */
    val viewModel: NoteActionsViewModel by viewModels()

    val gson = Gson()

    /**
     * The locale is applied after the superclass attaches the base context, so the activity
     * already has a context to update.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558438, null, false)
        // id reported if a required child view is missing
        var missingId = 2131361870
        // Lookups are nested so each one runs only if the previous view was found, and missingId
        // is set just before each lookup, so it always names the first absent view.
        val toolbarView = ViewFinder.findChild(2131361870, view)
        if (toolbarView != null) {
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131363020
            val progressBar = ViewFinder.findChild(2131363020, view) as ProgressBar?
            if (progressBar != null) {
                missingId = 2131363029
                val emptyText = ViewFinder.findChild(2131363029, view) as TextView?
                if (emptyText != null) {
                    missingId = 2131363113
                    val recyclerView = ViewFinder.findChild(2131363113, view) as RecyclerView?
                    if (recyclerView != null) {
                        // This cast throws ClassCastException if the layout root is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        val newBinding = o()
                        newBinding.a = toolbar
                        newBinding.b_3 = progressBar
                        newBinding.c = emptyText
                        newBinding.d = recyclerView
                        binding = newBinding
                        setContentView(root)
                        // The light status bar flag is set only when the preference equals exactly
                        // "day"; any other value leaves the window's default flags.
                        if (AppUtils.getPreference(this, "day_night_mode") == "day") {
                            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                        ((binding.a as ToolbarBinding).title as TextView).text = "Select Note"
                        ((binding.a as ToolbarBinding).searchIcon as ImageView).visibility = View.GONE
                        ((binding.a as ToolbarBinding).deleteIcon as ImageView).visibility = View.GONE
                        ((binding.a as ToolbarBinding).moreIcon as ImageView).visibility = View.GONE
                        ((binding.a as ToolbarBinding).backButton as ImageView).setOnClickListener(ClickHandler(this, 17))

                        (binding.c as TextView).visibility = View.GONE
                        (binding.d as RecyclerView).visibility = View.GONE
                        (binding.b_3 as ProgressBar).visibility = View.VISIBLE

                        (binding.d as RecyclerView).layoutManager = LinearLayoutManager(this)

                        val sortOption = AppUtils.getPreference(this, "sort_by").toString()
                        val model = viewModel

                        // The database is built only when no shared instance exists, so later
                        // calls reuse the same one, and the builder permits queries on the main
                        // thread.
                        if (DataBase.instance == null) {
                            val builder = Room.databaseBuilder(this, DataBase::class.java, "NotePad Db")
                            builder.allowMainThreadQueries()
                            DataBase.instance = builder.build()
                        }
                        val database = DataBase.instance as DataBase

                        val selectedColor = AppUtils.getPreference(this, "selected_color").toString()

                        // The color order preference is split on commas, so a stored "3,1,2"
                        // reaches sortNotes as the list ["3", "1", "2"].
                        model.sortNotes(
                            database,
                            sortOption,
                            selectedColor,
                            AppUtils.getPreference(this, "color_order").toString().split(","), NoteSelectionCallback(
                                this, 0
                            )
                        )
                        // Returning here skips the exception below, which is reached only when one
                        // of the lookups returned null.
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The TypeToken subclass captures the generic type ArrayList<Int?> so Gson can recover it at
     * runtime despite type erasure.
     */
    class NoteSelectType1 : TypeToken<ArrayList<Int?>?>()

    companion object {
        const val defaultValue = 0
    }
}
