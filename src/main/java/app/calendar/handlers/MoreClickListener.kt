/*
 * Sends a click on the more screen to one fixed behaviour chosen by the integer action: starting
 * app screens or outside pages, flipping the stored day/night preference, opening dialogs, or
 * requesting credentials in the fragment's lifecycle scope. The paywall and language screens are
 * started through launchers held by the fragment, so their results go to callbacks the fragment
 * registered. The choice dialog links two ImageToggleClickListener instances and its confirm
 * handler through one shared BooleanRef.
 */
package app.calendar.handlers

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.notepad.prefs.AppUtils
import app.notepad.prefs.BillingHelper
import app.dialog.NoteColorDialog
import app.dialog.RatingDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.applovin.impl.G0_2
import com.my.notepad.activity.LanguageActivity
import com.my.notepad.activity.LockActivity
import com.my.notepad.activity.RecycleArchive
import com.my.notepad.fragments.MoreFragment
import kotlinx.coroutines.launch
import onboarding.vsltemplate.ObOnClickHandler

/**
 * action never changes after construction; values 0 to 13 have their own branches and every other
 * value shows the prompt dialog.
 */
class MoreClickListener(
    private val fragment: MoreFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Open paywall
            0 -> {
                BillingHelper.launchPaywall("Offer1", fragment.paywallLauncher)
            }
            // Open recycle bin
            1 -> {
                // RecycleArchive serves both the recycle and the archive views, which are told
                // apart by the "from" extra.
                fragment.startActivity(
                    Intent(fragment.requireContext(), RecycleArchive::class.java).putExtra("from", "recycle")
                )
            }
            // Open archive
            2 -> {
                fragment.startActivity(
                    Intent(fragment.requireContext(), RecycleArchive::class.java).putExtra("from", "archive")
                )
            }
            // Open lock screen
            3 -> {
                fragment.startActivity(Intent(fragment.requireContext(), LockActivity::class.java))
            }
            // Toggle day/night mode
            4 -> {
                // Only the exact stored value "day" switches to night; any other value, or none at
                // all, switches to day. The preference is written before the mode is applied, so
                // the saved value matches what is shown.
                if (AppUtils.getPreference(fragment.requireContext(), "day_night_mode") == "day") {
                    AppUtils.saveToPreferences("night", fragment.requireContext(), "string", "day_night_mode")
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppUtils.saveToPreferences("day", fragment.requireContext(), "string", "day_night_mode")
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            // Open color theme dialog
            5 -> {
                // Passes the current default color and the preference key; the callback,
                // MoreFragmentAction with action 0, calls the fragment's applyColorTheme.
                NoteColorDialog(
                    fragment.requireContext(),
                    AppUtils.getPreference(fragment.requireContext(), "setting_default_color").toString(),
                    true,
                    "setting_default_color",
                    MoreFragmentAction(fragment, 0)
                ).show()
            }
            // Open rating dialog
            6 -> {
                // The callback is empty, so this listener does nothing more after the rating
                // dialog.
                RatingDialog(
                    "rate us",
                    fragment.requireActivity(),
                    {}
                ).show()
            }
            // Share app intent
            7 -> {
                val context = fragment.requireContext()
                // Started through the context and wrapped in a chooser, so the user picks which
                // app shares the text.
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(2132017930))
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "${context.resources.getString(2132017473)}\nhttps://play.google.com/store/apps/details?id=com.example.app"
                    )
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(Intent.createChooser(sendIntent, context.resources.getString(2132017874)))
            }
            // Open privacy policy
            8 -> {
                // Any exception, such as having no app that can open the page, is swallowed and
                // the click does nothing.
                try {
                    fragment.requireContext().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy/"))
                    )
                } catch (e: Exception) { }
            }
            // Open subscriptions
            9 -> {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
            }
            // Open play store dev page
            10 -> {
                try {
                    fragment.requireContext().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"))
                    )
                } catch (e: Exception) { }
            }
            // Open language selection activity
            11 -> {
                // Uses the fragment's authLauncher rather than startActivity, so the language
                // screen's result reaches the callback the fragment registered.
                fragment.authLauncher.launch(
                    Intent(fragment.requireContext(), LanguageActivity::class.java).putExtra("from", "moreFragment")
                )
            }
            // Run task in the fragment's lifecycle scope
            12 -> {
                // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch { requestCredentials(fragment) }
            }
            // Show choice dialog
            13 -> {
                // state.element holds the choice shared by both toggle listeners and the confirm button.
                // It is set true below to match the option shown when the dialog opens.
                val state = kotlin.jvm.internal.Ref.BooleanRef()
                val dialog = Dialog(fragment.requireContext(), 2132082990)
                dialog.setContentView(2131558704)
                // The transparent window background removes the default dialog frame, leaving only
                // the layout's own look.
                dialog.window?.setGravity(Gravity.CENTER)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // With both touches outside and the back button disabled, myCancelBtn or the
                // confirm handler must close the dialog.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                val cancelBtn = dialog.findViewById<ImageView>(2131361974)
                val doneBtn = dialog.findViewById<ImageView>(2131363094)
                val myCancelBtn = dialog.findViewById<TextView>(2131362619)
                val btnText = dialog.findViewById<TextView>(2131361976)
                // These starting icons and message match what the kind 0 listener sets.
                cancelBtn.setImageResource(2131231394)
                doneBtn.setImageResource(2131231508)
                btnText.text = fragment.resources.getString(2132017232)
                state.element = true
                // The two listeners get the image views in opposite order, so clicking either view
                // gives it the first icon and the other view the second.
                cancelBtn.setOnClickListener(ImageToggleClickListener(cancelBtn, doneBtn, btnText, fragment, state, 0))
                doneBtn.setOnClickListener(ImageToggleClickListener(doneBtn, cancelBtn, btnText, fragment, state, 1))
                myCancelBtn.setOnClickListener {
                    dialog.dismiss()
                }
                // btnText also serves as the confirm button; its handler gets the dialog, the
                // shared state and the fragment.
                btnText.setOnClickListener(G0_2(dialog, state, fragment, 4))
                dialog.show()
            }
            // Show prompt dialog
            else -> {
                // Unlike the choice dialog, this one keeps Dialog's default cancelable behaviour.
                val dialog = Dialog(fragment.requireContext(), 2132082990)
                dialog.setContentView(2131558707)
                dialog.window?.setGravity(Gravity.CENTER)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val cancel = dialog.findViewById<TextView>(2131362098)
                val ok = dialog.findViewById<TextView>(2131362653)
                cancel.setOnClickListener { dialog.dismiss() }
                // Cancel only dismisses; ok is passed to ObOnClickHandler together with the dialog
                // and the fragment.
                ok.setOnClickListener(ObOnClickHandler(12, dialog, fragment))
                dialog.show()
            }
        }
    }
}
