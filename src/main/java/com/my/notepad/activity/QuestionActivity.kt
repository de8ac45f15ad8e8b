/*
 * Builds an edge-to-edge screen. It inflates a layout, confirms that six required child views
 * exist, and hands the root and a frame container to a MultiHandler. After the layout is shown, a
 * SystemBarsListener receives window insets for one view, and back presses are routed to a
 * SwitchSupplier instead of the default handling.
 */
package com.my.notepad.activity

import app.notes.SwitchSupplier
import app.notepad.core.MultiHandler
import app.ui.listeners.SystemBarsListener

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView

import views.ViewFinder

import com.facebook.shimmer.ShimmerFrameLayout
import com.my.notepad.R

import base.BaseActivity

class QuestionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lets the content draw behind the system bars, which is why insets are
        // handled by the listener set below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val view = layoutInflater.inflate(2131558441, null, false)
        // id reported if a required child view is missing
        var missingId = 2131362086
        // As in the other lookups, missingId is updated before each check, so the exception names
        // the first view that is absent.
        if (ViewFinder.findChild(2131362086, view) as ImageView? != null) {
            missingId = 2131362351
            if (ViewFinder.findChild(2131362351, view) as TextView? != null) {
                val root = view as ConstraintLayout
                missingId = 2131362924
                val container = ViewFinder.findChild(2131362924, view) as FrameLayout?
                if (container != null) {
                    missingId = 2131363077
                    if (ViewFinder.findChild(2131363077, view) as RecyclerView? != null) {
                        missingId = 2131363165
                        if (ViewFinder.findChild(2131363165, view) as ShimmerFrameLayout? != null) {
                            missingId = 2131363387
                            if (ViewFinder.findChild(2131363387, view) as TextView? != null) {
                                val binding_ = MultiHandler(root, container)
                                setContentView(root)

                                // This lookup comes after setContentView because findViewById
                                // searches only the content already attached to the window.
                                val rootView = findViewById<View>(R.id.privacy)
                                ViewCompat.setOnApplyWindowInsetsListener(rootView, SystemBarsListener(this))
                                // While this enabled callback is registered, back presses skip the
                                // default handling and instead create and invoke a SwitchSupplier
                                // built with 27.
                                this.getOnBackPressedDispatcher().addCallback(this) { SwitchSupplier(27)() }
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val initialValue = 0
    }
}
