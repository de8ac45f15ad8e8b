/*
 * Shows a fullscreen subscription screen that reads the yearly and monthly prices from
 * ServerConfig, lets the user pick a plan and starts a purchase for it through AppUtils. Tapping a
 * plan layout changes the captured selectedPlan and rewrites the trial text through
 * styleTrialText, which makes the "Cancel Anytime" phrase a colored, underlined TermsSpan link. A
 * looping VideoView is sized to the window width at 16:9, paused in onPause and resumed at
 * savedPosition in onResume. AppState.subscriptionCallback lets other code press the subscribe
 * button, and the back key is ignored.
 */
package com.my.notepad.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import base.NoteLoadAction
import com.my.notepad.R
import config.ServerConfig
import databinding.SubscriptionBinding
import app.ui.listeners.LoopPlayerListener
import span.TermsSpan
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils

class SubscriptionActivity : NoteLoadAction() {
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume; it stays 0
     * until the video is first paused while playing.
     */
    var savedPosition = ZERO

    companion object {
        const val ZERO = 0
    }

    lateinit var binding: SubscriptionBinding

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppUtils.setAppLocale(this)
    }

    /**
     * Precondition: fullText must contain "Cancel Anytime", because indexOf returns -1 when it is
     * absent and setSpan rejects a negative start.
     */
    fun styleTrialText(fullText: String) {
        val spannable = SpannableString(fullText)
        val ans = "Cancel Anytime"
        val start = fullText.indexOf(ans)
        val end = start + ans.length
        // Apply underline
        spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Apply color
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.purple_theme)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Apply click using TermsSpan
        spannable.setSpan(TermsSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.trialText.text = spannable
        // Without LinkMovementMethod the TextView does not send taps to the TermsSpan, so the
        // phrase would look like a link but do nothing.
        binding.trialText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = SubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerConfig.getInstance2()
        ServerConfig.getInstance2()
        ServerConfig.getInstance2()
        var yearlyPriceFromServer: String? = ServerConfig.getInstance2().yearlyPrice
        var monthlyPriceFromServer: String? = ServerConfig.getInstance2().monthlyPrice

        // A null price from ServerConfig shows "...." and leaves the trial text unset, since the
        // let block below is skipped.
        binding.yearlyPriceText.text = yearlyPriceFromServer ?: "...."
        binding.monthlyPriceText.text = monthlyPriceFromServer ?: "...."
        binding.otherPriceText.text = "...."
        yearlyPriceFromServer?.let { yearly ->
            val trialText = "3 Day's Free Trial Then $yearly/year Cancel Anytime"
            styleTrialText(trialText)
        }
        // Local var captured by the click lambdas; it starts as "yearly", so a purchase without
        // tapping a plan buys the yearly plan.
        var selectedPlan = "yearly"

        binding.monthlyPlanLayout.setOnClickListener {
            selectedPlan = "monthly"
            monthlyPriceFromServer?.let { monthly ->
                styleTrialText("$monthly/month Cancel Anytime")
            }

        }

        binding.yearlyPlanLayout.setOnClickListener {
            selectedPlan = "yearly"
            yearlyPriceFromServer?.let { yearly ->
                styleTrialText("3 Day's Free Trial Then $yearly/year Cancel Anytime")
            }
        }

        // Both purchase buttons read selectedPlan when tapped, not when the listener is set.
        binding.subscribeButton.setOnClickListener { AppUtils.startPurchase(this, selectedPlan) }



        binding.continueContainer.setOnClickListener {
            AppUtils.startPurchase(this, selectedPlan)

        }

        binding.linkIcon.setOnClickListener { AppUtils.openLink(this, 1) }
        binding.linkText.setOnClickListener { AppUtils.openLink(this, 2) }
        binding.secondLinkText.setOnClickListener { AppUtils.openLink(this, 3) }

        // Posting runs the scroll after layout, once the ScrollView knows its content height.
        binding.planScrollView.post {
            binding.planScrollView.fullScroll(View.FOCUS_DOWN)
        }

        // Moves the button between -5 and 5 pixels sideways; REVERSE with INFINITE makes each 800
        // ms pass run back and forth without end.
        val wobble = ObjectAnimator.ofPropertyValuesHolder(
            binding.continueContainer,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -5f, 5f, -5f)
        ).apply {
            duration = 800
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        wobble.start()
        // The paywall video (raw resource "sample") is not in this checkout, so the VideoView has no source.
        binding.videoView.start()
        binding.videoView.setOnPreparedListener(LoopPlayerListener())
        val videoView = binding.videoView
        // From API 30, system bar insets are subtracted from the window bounds; older versions use
        // the deprecated display metrics width.
        val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            val totalInsets = insets.left + insets.right
            val bounds = windowMetrics.bounds
            bounds.width() - totalInsets
        } else {
            val displayMetrics = DisplayMetrics().apply {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(this)
            }
            displayMetrics.widthPixels
        }
        val horizontalMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics
        ).toInt()
        val videoWidth = screenWidth - (2 * horizontalMarginPx)
        // Example: 1080 px width and density 2.75 give a 38 px margin, so width 1080 - 76 = 1004
        // and height 1004 * 9 / 16 = 564 after integer division.
        val videoHeight = (videoWidth * 9) / 16

        val params = videoView.layoutParams
        params.width = videoWidth
        params.height = videoHeight
        videoView.layoutParams = params
        // Lets other code start a purchase for the currently selected plan by clicking the
        // subscribe button; the lambda holds this binding.
        AppState.subscriptionCallback = { binding.subscribeButton.callOnClick() }
    }

    /** The plan note under the plans (ObOnClickHandler kind 5's weekly plan), styled as the trial text. */
    fun updatePlanNote(text: String) = styleTrialText(text)

    override fun onDestroy() {
        super.onDestroy()
        Log.d("INSUB", "onDestroy: ")
    }

    override fun onPause() {
        super.onPause()
        // The position is only saved while playing, so a pause during a stopped video keeps the
        // previous savedPosition.
        if (binding.videoView.isPlaying) {
            savedPosition = binding.videoView.currentPosition
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after onCreate, so the first start seeks to 0.
        binding.videoView.seekTo(savedPosition)
        binding.videoView.start()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so the hidden navigation bar is applied again each time the screen
        // becomes visible.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Overridden without calling super, so the back key does not leave this screen.
     */
    override fun onBackPressed() {}

}
