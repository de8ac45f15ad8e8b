/*
 * Shows one of two dialogs, chosen by which constructor sets type. Type 0 is a bottom sheet that
 * lists the colours from the color_order preference; picking one runs the callback and closes the
 * sheet. Type 1 is a title-and-message dialog with two buttons, where only the second button runs
 * the callback. Each type 0 sheet publishes a dismiss handle in the shared companion field and
 * clears it when dismissed, so other code can close the open sheet.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.ColorListAdapter
import app.notepad.prefs.AppUtils.getPreference
import com.my.notepad.R
import databinding.DialogMessageBinding
import views.ViewFinder

class MessageDialog : Dialog {

    private var messageTxt=""
    private var titleTxt=""
    /**
     * This callback always runs before dismiss, whether it comes from a colour pick in type 0 or
     * from the second button in type 1.
     */
    private var onOpenClick: () -> Any?

    private var binding: Any? = null
    // 0: color order list, 1: title and message with two buttons
    private var type=0

    /**
     * Builds the type 1 dialog. The title is shown as plain text, while the message is parsed as
     * HTML in onCreate.
     */
    constructor(
        activity: Context, titleTxt: String,
        messageTxt: String, onOpenClick: () -> Any?
    ) : super(activity, R.style.DialogBlurTheme) {
        type=1
        this.titleTxt = titleTxt
        this.messageTxt = messageTxt
        this.onOpenClick = onOpenClick
    }
    /**
     * Builds the type 0 sheet. The colour order is read from preferences here, once, so a change
     * made while this dialog exists only shows up in a new dialog.
     */
    constructor(
        context: Context, onOpenClick: () -> Any?
    ) : super(context,  R.style.MyChoiceDialogTheme) {
        type=0
        this.onOpenClick = onOpenClick
        titleTxt = getPreference(context, "selected_color").toString()
        messageTxt = getPreference(context, "color_order").toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if(type==0){
            super.onCreate(savedInstanceState)
            // requestWindowFeature has to run before setContentView, because Android rejects
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_color_order)
            // Bottom gravity plus a transparent window background leaves only the layout's own
            // shape visible, anchored at the screen's bottom.
            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val button = findViewById<TextView>(R.id.button)
            val recyclerView = findViewById<RecyclerView>(R.id.rvMisc)
             // binding holds a RecyclerView in type 0 but a DialogMessageBinding in type 1, so
             // each cast of binding is valid only in the branch that set it.
             binding = recyclerView
            recyclerView?.layoutManager = LinearLayoutManager(context)
            // The colour list is attached 50 ms after onCreate. Picking a colour saves it as the
            // filter, runs the callback and closes the sheet.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // The second argument is the preference key handed to the adapter, the same
                    // key the constructor read titleTxt from.
                    recyclerView?.adapter = ColorListAdapter(messageTxt.split(","), "selected_color") {
                        onOpenClick.invoke()
                        dismiss()
                    }
                }
                ,
                50
            )
            // This button only closes the sheet and never invokes onOpenClick.
            button.setOnClickListener {
                this.dismiss()
            }
            // Because the field is shared, a sheet created later replaces the handle published by
            // an earlier one.
            currentDialog = object : DialogAction {
                override fun dismiss() {
                    this@MessageDialog.dismiss()
                }
            }
            // Clearing the handle on dismiss keeps it from referring to a closed dialog.
            setOnDismissListener {
                currentDialog = null
            }
        }else{
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The layout is inflated without a parent so every required view can be checked before
            // anything is set as content.
            val inflate = layoutInflater.inflate(R.layout.dialog_message, null as ViewGroup?, false)
            // missingId always names the view being looked up next, in the order message, button1,
            // button2, title. If a lookup returns null, the exception below reports that ID.
            var missingId = R.id.message
            val message = ViewFinder.findChildView(R.id.message, inflate) as TextView?
            if (message != null) {
                missingId = R.id.button1
                val button1 = ViewFinder.findChildView(R.id.button1, inflate) as TextView?
                if (button1 != null) {
                    missingId = R.id.button2
                    val button2 = ViewFinder.findChildView(R.id.button2, inflate) as TextView?
                    if (button2 != null) {
                        missingId = R.id.title
                        val title = ViewFinder.findChildView(R.id.title, inflate) as TextView?
                        if (title != null) {
                            // The binding is built only once all four views have been found.
                            this.binding = DialogMessageBinding(inflate as ConstraintLayout, message, button1, button2, title)
                            setContentView(inflate)
                            val window: Window? = this.window
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            (binding as DialogMessageBinding).title.text = (titleTxt)
                            // Flag 0 is the legacy HTML mode, so tags in the message text are
                            // rendered as styling.
                            val message2: Spanned = Html.fromHtml(messageTxt, 0)
                            (binding as DialogMessageBinding).message.text = (message2)
                            (binding as DialogMessageBinding).button1.setOnClickListener { v: View ->
                                this.dismiss()
                            }
                            (binding as DialogMessageBinding).button2.setOnClickListener { v: View? ->
                                onOpenClick.invoke()
                                // button2 runs the callback and then closes, while button1 only
                                // closes.
                                this.dismiss()
                            }
                            // Returning here skips the throw, which is reached only when a lookup
                            // failed.
                            return
                        }
                    }
                }
            }
            // getResourceName turns the integer ID into its readable resource name for the
            // message.
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))


        }
    }

    companion object {
         /**
          * Each type 0 onCreate sets this and each type 0 dismiss clears it; type 1 never touches
          * it.
          */
         var currentDialog: DialogAction? = null
    }
}
