/*
 * Shows a subscription offer screen in full screen. onCreate inflates the layout, checks that each
 * required child view exists, wraps the kept views in SubscriptionBinding2 and gives every button
 * a SubscriptionClickListener3. It also stores a callback in AppState.delegate that closes the
 * screen through finishOrGoToMain. That method either opens MainActivity or just finishes,
 * depending on the "from" extra. onStart applies immersive mode again each time the screen becomes
 * visible.
 */
package com.my.notepad.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import app.ui.listeners.SubscriptionClickListener3
import base.BaseActivity
import databinding.SubscriptionBinding2
import views.ViewFinder

class SubscriptionSecondActivity : BaseActivity() {

    companion object {
        /**
         * Code passed to the back button's listener; the other buttons pass literal codes.
         */
        const val defaultCode = 0
    }

    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SubscriptionBinding2

    override fun attachBaseContext(newBase: Context?) {
        // The locale is set after super, so the activity already holds its base context when
        // AppUtils.setAppLocale receives it.
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    /**
     * Only a launch whose "from" extra equals "splash" opens MainActivity before finishing. A
     * missing extra reads as null, which is not equal to "splash", so that launch just finishes
     * back to the screen below.
     */
    fun finishOrGoToMain() {
        if (intent.getStringExtra("from") == "splash") {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing FLAG_FULLSCREEN as both value and mask hides the status bar for this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Inflated with no parent and not attached, so the layout root itself becomes the content
        // view.
        val view = layoutInflater.inflate(2131558446, null, false)
        // Error for a child view that the inflated layout lacks
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // Some ids are only checked for presence and then dropped; a missing one aborts onCreate
        // with the NullPointerException built above.
        if (ViewFinder.findChildViewById(2131362055, view) as LinearLayout? == null) throw missingView(2131362055)
        val textView1 = ViewFinder.findChildViewById(2131362097, view) as TextView? ?: throw missingView(2131362097)
        if (ViewFinder.findChildViewById(2131362165, view) as LinearLayout? == null) throw missingView(2131362165)
        val imageView = ViewFinder.findChildViewById(2131362180, view) as ImageView? ?: throw missingView(2131362180)
        if (ViewFinder.findChildViewById(2131362192, view) as LinearLayout? == null) throw missingView(2131362192)
        if (ViewFinder.findChildViewById(2131362209, view) as TextView? == null) throw missingView(2131362209)
        val textView2 = ViewFinder.findChildViewById(2131362228, view) as TextView? ?: throw missingView(2131362228)
        if (ViewFinder.findChildViewById(2131362372, view) as ImageView? == null) throw missingView(2131362372)
        val plainView1 = ViewFinder.findChildViewById(2131362632, view) ?: throw missingView(2131362632)
        val plainView2 = ViewFinder.findChildViewById(2131362633, view) ?: throw missingView(2131362633)
        val textView3 = ViewFinder.findChildViewById(2131362659, view) as TextView? ?: throw missingView(2131362659)
        if (ViewFinder.findChildViewById(2131363001, view) as TextView? == null) throw missingView(2131363001)
        val textView4 = ViewFinder.findChildViewById(2131363046, view) as TextView? ?: throw missingView(2131363046)
        val linearLayout = ViewFinder.findChildViewById(2131363062, view) as LinearLayout? ?: throw missingView(2131363062)
        val textView5 = ViewFinder.findChildViewById(2131363221, view) as TextView? ?: throw missingView(2131363221)
        val textView6 = ViewFinder.findChildViewById(2131363247, view) as TextView? ?: throw missingView(2131363247)
        if (ViewFinder.findChildViewById(2131363281, view) as LinearLayout? == null) throw missingView(2131363281)
        val textView7 = ViewFinder.findChildViewById(2131363307, view) as TextView? ?: throw missingView(2131363307)

        // The root must be a ScrollView; any other root type throws ClassCastException here.
        val root = view as ScrollView
        // Arguments are positional, so their order must match the SubscriptionBinding2
        // constructor.
        binding = SubscriptionBinding2(
            root, textView1, imageView, textView2, plainView1, plainView2,
            textView3, textView4, linearLayout, textView5, textView6, textView7
        )
        setContentView(root)

        // The SDK helper this screen created (MultiHelper) waits in SubscriptionSecondActivityPending.kt.

        binding.originalPriceText.text = ""
        // OR keeps the flags already on the paint and adds strike-through, so the original price
        // is drawn crossed out.
        binding.originalPriceText.paintFlags = binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.descriptionText.text = ""


        // One listener class handles codes 0 to 5, and the code picks the action: both plans show
        // the plan information.
        binding.privacyPolicyButton.setOnClickListener(SubscriptionClickListener3(this, 2))
        binding.backButton.setOnClickListener(SubscriptionClickListener3(this, defaultCode))
        binding.restoreButton.setOnClickListener(SubscriptionClickListener3(this, 5))
        binding.yearlyPlanButton.setOnClickListener(SubscriptionClickListener3(this, 3))
        binding.monthlyPlanButton.setOnClickListener(SubscriptionClickListener3(this, 3))
        binding.continueButton.setOnClickListener(SubscriptionClickListener3(this, 4))
        binding.termsButton.setOnClickListener(SubscriptionClickListener3(this, 1))



        // AppState.delegate is shared state: whatever invokes it later closes this screen through
        // finishOrGoToMain. Each new instance of this activity overwrites the callback left by the
        // previous one.
        AppState.delegate = { finishOrGoToMain() }

    }

    override fun onStart() {
        super.onStart()
        val decorView = window.decorView
        // These flags replace all earlier system UI flags on the decor view. This runs on every
        // onStart because the system can clear immersive flags while the screen is hidden.
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.setSystemUiVisibility(uiOptions)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("INSUB", "onDestroy: ")
    }

}
