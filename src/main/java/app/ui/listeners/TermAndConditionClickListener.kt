/*
 * Handles the terms screen's privacy link and its continue button.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.my.notepad.activity.MainActivity
import com.my.notepad.activity.TermAndConditionActivity
import app.notepad.prefs.AppUtils
import app.notepad.prefs.BillingHelper

class TermAndConditionClickListener(val activity: TermAndConditionActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Starting the view intent may throw when no app can open the page; the exception
                // is ignored.
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://notepad.example/privacy-policy/"))
                    )
                } catch (e: Exception) {
                }
            }

            else -> {
                // Only a stored false together with a non-premium user opens the paywall; the flag
                // is saved as true first, so later presses go straight to the main screen.
                if (AppUtils.getPreference(activity, "isFlowCompleted") == false && !AppUtils.isPremiumUser()) {
                    AppUtils.saveToPreferences(true, activity, "bool", "isFlowCompleted")
                    BillingHelper.launchPaywall("Offer1", activity.paywallLauncher)

                } else {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            }
        }


    }
}
