/*
 * A single click listener serves many unrelated buttons, and the integer type fixed at
 * construction picks which branch runs. Each branch casts captured and owner to the classes it
 * expects, so whoever builds the handler must pair the type with matching objects. The branches
 * cover moving onboarding forward with analytics, stepping a tutorial overlay, saving language and
 * color settings, inserting prompts into text fields, checking a security answer, picking a
 * subscription plan, and signing out. Ref.IntRef and Ref.ObjectRef captures are changed in place,
 * so the code that created the handler sees the new counter or plan value.
 */
package onboarding.vsltemplate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import analytics.FirebaseHolder
import app.onboarding.OnboardingStep2Fragment
import app.onboarding2.Onboarding3Fragment
import app.splash.SplashLoader
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import app.actions.PendingAction
import app.colorpicker.ColorTagAdapter
import app.colorpicker.MixedListAdapter
import app.colorpicker.NoteListAdapter
import app.dialog.PinDialog
import entity.NoteItem
import app.notepad.core.MultiHandler
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import prompts.PromptItem as PromptModel
import app.ui.listeners.AppEventHandler
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.MainActivity
import com.my.notepad.activity.PinScreen
import com.my.notepad.activity.SecurityQuestions
import com.my.notepad.activity.SubscriptionActivity
import com.my.notepad.fragments.MoreFragment
import com.my.notepad.fragments.PromptExploreFragment
import com.my.notepad.model.LanguageModel
import kotlin.jvm.internal.Ref

/**
 * type is matched against the branch numbers in onClick, and any value without its own branch
 * falls to the sign-out branch. A captured or owner of the wrong class fails the cast and throws
 * ClassCastException when the view is clicked.
 */
class ObOnClickHandler(
    val type: Int,
    val captured: Any,
    val owner: Any
) : View.OnClickListener {

    /**
     * The view argument is never read; all inputs come from the three constructor values.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = owner as FolderUpdateAction
                // The completion event is logged only when t is false, but onNext runs either way.
                // engagement_time is the time in milliseconds since the fragment's start time, so
                // a start at 1000 and a tap at 4500 send 3500.
                if (!(captured as VslOnboardingNextButton).t) {
                    val bundle =
                        bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTimeMillis))
                    // Nothing is sent when FirebaseHolder.analytics is null.
                    FirebaseHolder.analytics?.logEvent("ob1_complete", bundle)
                }
                (fragment.onboardingFragment as SplashLoader).onNext()
            }

            1 -> {
                val fragment = owner as OnboardingStep2Fragment
                // Same rule as type 0, timed from startTime and logged as ob2_complete.
                if (!(captured as VslOnboardingNextButton).t) {
                    val bundle =
                        bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTime))
                    FirebaseHolder.analytics?.logEvent("ob2_complete", bundle)
                }
                (fragment.onboardingFragment as SplashLoader).onNext()
            }

            2 -> {
                val nextButton = captured as VslOnboardingNextButton
                val fragment = owner as Onboarding3Fragment
                // Same rule again, timed from startTimeMillis and logged as ob3_complete.
                if (!nextButton.t) {
                    val bundle =
                        bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTimeMillis))
                    FirebaseHolder.analytics?.logEvent("ob3_complete", bundle)
                }
                (fragment.onboardingFragment as SplashLoader).onNext()
            }

            // The dialog is dismissed first, and then the pending action is run.
            3 -> {
                (captured as PinDialog).dismiss()
                (owner as PendingAction).execute()
            }

            4 -> {
                // Each tap advances the tutorial by one step; the fourth tap hides the overlay
                val counter = captured as Ref.IntRef
                // The counter lives in the caller's IntRef, so it survives between taps. A counter
                // that starts at 0 reaches step 1 on the first tap, and any step above 4 matches
                // no case and changes nothing.
                val step = counter.element + 1
                counter.element = step
                val activity = owner as MainActivity
                when (step) {
                    1 -> {
                        activity.binding.tutorialStep1.visibility = View.GONE
                        activity.binding.tutorialStep2.visibility = View.VISIBLE
                    }

                    2 -> {
                        activity.binding.tutorialStep2.visibility = View.GONE
                        activity.binding.tutorialStep3.visibility = View.VISIBLE
                    }

                    3 -> {
                        activity.binding.tutorialStep3.visibility = View.GONE
                        activity.binding.tutorialStep4.visibility = View.VISIBLE
                    }

                    4 -> {
                        activity.binding.tutorialOverlay.visibility = View.GONE
                    }
                }
            }

            6 -> {
                val language = captured as LanguageModel
                val adapter = owner as MixedListAdapter
                // An uninitialized AppPrefs throws here, before the language is saved or the
                // listener is called.
                val prefs = AppPrefs.instance ?: throw IllegalStateException("SharedPref not initialized!")
                prefs.language = language.langCode
                (adapter.listener as Function0<*>).invoke()
                // Redraws every row, not just the tapped one, so all rows reflect the new
                // language.
                adapter.notifyDataSetChanged()
            }

            7 -> {
                val adapter = captured as NoteListAdapter
                // While the adapter is in selection mode, taps do not reach onItemClick.
                if (!adapter.selectionMode) {
                    adapter.onItemClick(owner as NoteItem)
                }
            }

            8 -> {
                // A null listener makes the tap do nothing.
                val handler = (captured as MixedListAdapter).listener as AppEventHandler?
                if (handler != null) {
                    val prompt = owner as PromptModel
                    val fragment = handler.target as PromptExploreFragment
                    fragment.binding.promptEditText.setText(prompt.promptText)
                    // Puts the cursor after the last character of the inserted prompt text.
                    fragment.binding.promptEditText.setSelection(prompt.promptText.length)
                    val promptEditText = fragment.binding.promptEditText
                    AppUtils.showKeyboardOnFocus(promptEditText)
                }
            }

            9 -> {
                // Like type 8, a null listener skips the whole insert.
                val handler = (captured as MixedListAdapter).listener as MultiHandler?
                if (handler != null) {
                    val prompt = owner as PromptModel
                    val addNotes = handler.target as AddNotes
                    // The prompt list is hidden, and the note field gets focus before its text is
                    // replaced and the cursor moved to the end.
                    addNotes.binding.promptLayout.visibility = View.GONE
                    addNotes.binding.noteEditText.requestFocus()
                    addNotes.binding.noteEditText.setText(prompt.content)
                    addNotes.binding.noteEditText.setSelection(prompt.content.length)
                }
            }

            10 -> {
                val adapter = captured as ColorTagAdapter
                // Builds "all," plus each trimmed color and a comma, e.g. red and blue give
                // "all,red,blue," before the last comma is trimmed.
                var colorOrder = "all,"
                val dialog: Dialog = owner as Dialog
                for (color in adapter.colors) {
                    colorOrder = colorOrder + (color as String).trim() + ","
                    val context = dialog.context
                    // Map.getValue throws NoSuchElementException when a color has no entry in
                    // notes. The preference key uses the color as given, while the order string
                    // uses the trimmed color.
                    AppUtils.saveToPreferences(adapter.notes.getValue(color), context, "string", "${color}_txt")
                    Log.d("help_1", "${color}_txt-->>${adapter.notes.getValue(color)}")
                }
                // Removes the trailing comma, and with no colors only "all" is stored.
                val finalOrder = colorOrder.trimEnd(',')
                AppUtils.saveToPreferences(finalOrder, dialog.context, "string", "color_order")
                Log.d("colorList", "colorOrder: $finalOrder")
                dialog.dismiss()
            }

            11 -> {
                val answerInput = captured as EditText
                // Empty input gets the "Enter answer first" toast and is never compared.
                val length = answerInput.text.toString().length
                val dialog = owner as PinDialog
                if (length > 0) {
                    val answer = answerInput.text.toString().trim()
                    val context = dialog.context
                    // The trimmed answer must equal the string form of the stored pin_A
                    // preference.
                    val matches = answer == AppUtils.getPreference(context, "pin_A").toString()
                    val activity = dialog.activity as Activity
                    if (matches) {
                        // A mode of "pin" opens PinScreen with "for" set to "new_pin", and any
                        // other mode opens SecurityQuestions.
                        if (dialog.mode == "pin") {
                            activity.startActivity(Intent(activity, PinScreen::class.java).putExtra("for", "new_pin"))
                        } else {
                            activity.startActivity(Intent(activity, SecurityQuestions::class.java))
                        }
                        dialog.dismiss()
                        // Closes the dialog's activity once the new screen has been started.
                        activity.finish()
                    } else {
                        Toast.makeText(activity, "Answer not match", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(dialog.activity as Activity, "Enter answer first", Toast.LENGTH_SHORT).show()
                }
            }

            5 -> {
                // Stores "weekly" in the caller's ObjectRef so the creator can read the chosen
                // plan later.
                @Suppress("UNCHECKED_CAST")
                (captured as Ref.ObjectRef<String>).element = "weekly"
                val activity = owner as SubscriptionActivity
                // The weekly row gets its own background, text color and check icon, while monthly
                // and yearly share the other set.
                activity.binding.weeklyPlanLayout.setBackgroundResource(2131231801)
                activity.binding.monthlyPlanLayout.setBackgroundResource(2131231829)
                activity.binding.yearlyPlanLayout.setBackgroundResource(2131231829)
                activity.binding.monthlyPlanText.setTextColor(ContextCompat.getColor(activity, 2131099708))
                activity.binding.yearlyPlanText.setTextColor(ContextCompat.getColor(activity, 2131099708))
                activity.binding.weeklyPlanText.setTextColor(ContextCompat.getColor(activity, 2131099711))
                activity.binding.monthlyPlanCheck.setImageResource(2131231310)
                activity.binding.yearlyPlanCheck.setImageResource(2131231310)
                activity.binding.weeklyPlanCheck.setImageResource(2131231309)
                activity.updatePlanNote("Cancel Anytime")
            }

            else -> {
                (captured as Dialog).dismiss()
                // The dialog closes and sign-out runs before currentUser is read.
                val fragment = owner as MoreFragment
                fragment.credManager.client.signOut()
                val user = fragment.firebaseAuth.currentUser
                // Only a null currentUser updates the account UI; each case shows its own message.
                if (user == null) {
                    // Only reached when user is null, so null is what gets passed to
                    // showSyncState.
                    fragment.showSyncState(user)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.resources.getString(2132017515),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.resources.getString(2132017313),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
