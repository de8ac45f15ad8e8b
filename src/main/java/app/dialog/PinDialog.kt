/*
 * Shows one of two dialogs, chosen by constructor. Type 0 is a delete confirmation: one button
 * runs the stored callback and closes, and the other only closes. Type 1 asks the PIN reset
 * question read from preferences. It wires a text watcher and a submit handler to this dialog, and
 * the submit handler reads the reset value back through mode. The activity and binding fields
 * change meaning with type, so every cast in onCreate depends on which constructor ran.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.colorpicker.ConfigurableTextWatcher
import app.notepad.prefs.AppUtils
import bindings.LanguageActivityBinding
import com.my.notepad.R
import onboarding.vsltemplate.ObOnClickHandler
import views.ViewFinder

class PinDialog : Dialog {

    private var binding: Any? = null
    /**
     * This holds the onDelete lambda for type 0 and the Activity for type 1. onCreate casts it by
     * type, so it must match the constructor that set it.
     */
    val activity:Any?
    // 0: delete confirmation, 1: PIN reset question
    private var type=0
    /** Type 1's reset mode ("pin" from the PIN pad), which ObOnClickHandler kind 11 reads. */
    val mode: Any? get() = binding

    /**
     * Builds type 0. The delete callback is kept in activity and runs only from the confirming
     * button.
     */
    constructor(
        activity: Context, onDelete: () -> Any?
    ) : super(activity, R.style.DialogBlurTheme) {
        type=0
        this.activity = onDelete
    }

    constructor(
        activity: Activity, reset:String
    ) : super(activity, R.style.DialogBlurTheme) {
        type=1
        this.activity = activity
        // The reset value is stored in binding. Type 1's onCreate never replaces it, so mode keeps
        // returning this string.
        binding=reset
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if(type==0){
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The layout is inflated without a parent so required views can be checked before
            // setContentView.
            val inflate = layoutInflater.inflate(R.layout.dialog_new_folder, null as ViewGroup?, false)
            // missingId follows the lookups in order, yes_button, cancel, checker, creater, so the
            // exception names the first view that was not found.
            var missingId = R.id.yes_button
            val yesButton = ViewFinder.findChildView(R.id.yes_button, inflate) as TextView?
            if (yesButton != null) {
                missingId = R.id.cancel
                val cancelButton = ViewFinder.findChildView(R.id.cancel, inflate) as TextView?
                if (cancelButton != null) {
                    missingId = R.id.checker
                    // checker and creater are only checked for presence; neither is kept
                    // afterwards.
                    if (ViewFinder.findChildView(R.id.checker, inflate) as TextView? != null) {
                        missingId = R.id.creater
                        if (ViewFinder.findChildView(R.id.creater, inflate) as TextView? != null) {
                            this.binding = LanguageActivityBinding(inflate as ConstraintLayout, yesButton, cancelButton, 22)
                            // The root is the ConstraintLayout passed to the binding, so casting
                            // it back is valid.
                            setContentView((binding as LanguageActivityBinding).root as ConstraintLayout);
                            val window: Window? = this.window;
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                            ((binding as LanguageActivityBinding).secondaryView as TextView).setOnClickListener {
                                dismiss()
                            }; ((binding as LanguageActivityBinding)
                            .primaryView as TextView).setOnClickListener { (activity as () -> Any?).invoke(); dismiss() };
                            return
                        }
                    }
                }
            }
            // This is reached only when one of the four lookups returned null.
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
        }else{
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_pin_reset)
             val window: Window? = this.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val  title = findViewById<TextView>(R.id.question_text)
            // The question comes from the pin_Q preference and is read again every time the dialog
            // is created.
            title.setText(AppUtils.getPreference(activity as Activity, "pin_Q").toString())
            val time = findViewById<EditText>(R.id.edittext1)
            val button = findViewById<TextView>(R.id.submit_button)
            // The watcher receives the submit button and this dialog. The submit handler receives
            // the input field and this dialog, through which it can read mode.
            time.addTextChangedListener(ConfigurableTextWatcher(1,button,this))
            button.setOnClickListener(ObOnClickHandler(11, time, this))

        }

    }
}
