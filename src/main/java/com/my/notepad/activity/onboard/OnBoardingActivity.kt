/*
 * Shows the onboarding layout full screen, but only after checking that its dots indicator and
 * view pager exist; if either is missing it throws with that view's resource name. onCreate sets
 * the content and, in day mode, a light status bar. onStart then keeps that one bit while adding
 * sticky immersive mode and a hidden navigation bar. Back leads to the terms screen instead of the
 * previous one.
 */
package com.my.notepad.activity.onboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import com.my.notepad.R
import com.my.notepad.activity.TermAndConditionActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.notepad.prefs.AppUtils
import views.ViewFinder as ViewBindingUtils

class OnBoardingActivity : BaseActivity() {

    /**
     * Applies the stored app locale to this activity once the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back does not return to the prior screen: it opens the terms activity and finishes this
        // one, which is why super is not called.
        startActivity(Intent(this, TermAndConditionActivity::class.java))
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onBoardingActivity = layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
        // Holds the ID reported if a check fails; it switches to the view pager once the indicator
        // has been found.
        var missingId = R.id.dots_indicator

        // The indicator and pager are only checked for presence here; neither reference is kept.
        var view2 = ViewBindingUtils.findChildViewById(R.id.dots_indicator, onBoardingActivity) as DotsIndicator?
        if (view2 != null) {
            var view = onBoardingActivity as ConstraintLayout
            var view3 = ViewBindingUtils.findChildViewById(R.id.view_pager, onBoardingActivity) as ViewPager?
            if (view3 != null) {
                setContentView(view)
                if (AppUtils.getPreference(this, "day_night_mode") == "day") {
                    val window = window
                    if (window != null) {
                        val view = window.decorView
                        if (view != null) {
                            // Assigning rather than OR-ing clears any other flags on the decor
                            // view.
                            view.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                }
                return
            }
            missingId = R.id.view_pager
        }
        var resources = onBoardingActivity.resources
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(missingId)))
    }

    /**
     * This runs on every start and replaces the other flags, keeping the one set in onCreate for day
     * mode.
     */
    override fun onStart() {
        super.onStart()
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}
