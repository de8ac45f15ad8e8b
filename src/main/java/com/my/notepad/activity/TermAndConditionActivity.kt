/*
 * Shows a terms screen that ignores the back key. onCreate inflates the layout, checks its
 * required views and builds TermAndConditionBinding. It then picks the label text from the
 * isFlowCompleted preference and wires TermAndConditionClickListener to the label and action
 * views. It also creates the RevenueCat paywall launcher, whose results go to
 * PaywallResultHandler2. The light status bar set in day mode carries through onStart, which adds
 * immersive flags without dropping it.
 */
package com.my.notepad.activity

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.notepad.prefs.AppUtils
import app.ui.listeners.TermAndConditionClickListener
import base.BaseActivity
import base.TermAndConditionBinding
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import paywall.PaywallResultHandler2
import views.ViewFinder

class TermAndConditionActivity : BaseActivity() {
    /**
     * Created at the end of onCreate because it wraps an activity-result registration, which
     * Android accepts only before the activity is started.
     */
    lateinit var paywallLauncher: PaywallActivityLauncher

    companion object {
        const val defaultCode = 0
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this);
    }

    lateinit var binding: TermAndConditionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558447, null, false)
        // Error for a child view that the inflated layout lacks
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        if (ViewFinder.findChildViewById(2131362051, view) as TextView? == null) throw missingView(2131362051)
        val textView1 = ViewFinder.findChildViewById(2131362169, view) as TextView? ?: throw missingView(2131362169)
        if (ViewFinder.findChildViewById(2131362605, view) as LinearLayout? == null) throw missingView(2131362605)
        val textView2 = ViewFinder.findChildViewById(2131363047, view) as TextView? ?: throw missingView(2131363047)
        if (ViewFinder.findChildViewById(2131363246, view) as ImageView? == null) throw missingView(2131363246)
        if (ViewFinder.findChildViewById(2131363278, view) as LinearLayout? == null) throw missingView(2131363278)

        val root = view as ScrollView
        // labelView and actionView are cast to TextView below, so the views passed here must stay
        // TextViews.
        binding = TermAndConditionBinding(root, textView1, textView2, 7)
        setContentView(root)

        // Gives dark status bar icons in day mode. This assignment replaces any other system UI
        // flags, and onStart keeps only this bit from it.
        if (AppUtils.getPreference(this, "day_night_mode") == "day") {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }


        // Only a stored value equal to false shows the tappable privacy prompt. Any other value
        // gets the plain tagline and no label listener.
        if (AppUtils.getPreference(this, "isFlowCompleted") == false){
            // Html.fromHtml turns the &quot; entities into quote marks and applies the color, bold
            // and underline tags.
            val privacyText = "By tapping <font color='#005DFF'><b>&quot;Continue&quot;</b></font>, you indicate that you have read our <b><u>Privacy Policy</u></b>"
            (binding.labelView as TextView).setText(Html.fromHtml(privacyText, Html.FROM_HTML_MODE_LEGACY))
            (binding.labelView as TextView).setOnClickListener(TermAndConditionClickListener(this, defaultCode))
        }else{
            (binding.labelView as TextView).setText("Simplifying Organization, Enhancing Productivity in Everyday Life.")
        }
        (binding.actionView as TextView).setOnClickListener(TermAndConditionClickListener(this, 1))
        paywallLauncher = PaywallActivityLauncher(this, PaywallResultHandler2(this,2))
    }

    override fun onStart() {
        super.onStart()
        val decorView = window.decorView
        // In day mode the AND keeps LIGHT_STATUS_BAR, so three flags are set: immersive sticky,
        // hidden navigation and dark icons. In night mode the AND yields 0, so only the two
        // immersive flags are set.
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        decorView.setSystemUiVisibility(uiOptions)
    }
    /**
     * An empty override that never calls super means the back key never closes this screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }
}
