/*
 * Shows a screen titled "Lock", built from an included toolbar and three text rows. Each row is
 * wired to a LockClickListener with its own number from 1 to 3. The screen applies the saved
 * locale and, in day mode, a light status bar.
 */
package com.my.notepad.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.adcolony.sdk.LockActivityBinding
import app.ui.listeners.LockClickListener
import app.notepad.prefs.AppUtils
import views.ViewFinder
import widgets.ToolbarBinding

class LockActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: LockActivityBinding

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(2131558435, null, false)

        // Every view the layout must contain; a missing one is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        // The toolbar is an included layout, so it is found as a plain View and wrapped by
        // ToolbarBinding.bind, while the text views are cast directly.
        val toolbarView = ViewFinder.findChild(2131361870, root) ?: missingView(2131361870)
        val toolbar = ToolbarBinding.bind(toolbarView)
        val textView2 = ViewFinder.findChild(2131363089, root) as TextView? ?: missingView(2131363089)
        val textView3 = ViewFinder.findChild(2131363090, root) as TextView? ?: missingView(2131363090)
        val textView4 = ViewFinder.findChild(2131363155, root) as TextView? ?: missingView(2131363155)

        binding = LockActivityBinding(root as ConstraintLayout, toolbar, textView2, textView3, textView4)
        setContentView(binding.root as ConstraintLayout)

        if (AppUtils.getPreference(this, "day_night_mode") == "day") {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Only the back button and the title stay visible in the toolbar.
        binding.toolbar.imageTwo.visibility = View.GONE
        binding.toolbar.imageThree.visibility = View.GONE
        binding.toolbar.imageOne.visibility = View.GONE
        binding.toolbar.titleText.text = "Lock"

        // Back just finishes, and no result is set.
        binding.toolbar.backButton.setOnClickListener { finish() }
        // Each row gets its own listener instance with a different number; the same class serves
        // all three.
        binding.textView4.setOnClickListener(LockClickListener(this, 1))
        binding.textView2.setOnClickListener(LockClickListener(this, 2))
        binding.textView3.setOnClickListener(LockClickListener(this, 3))

    }
}
