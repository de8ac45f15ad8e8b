/*
 * Shows a bottom sheet of colours from the color_order preference. When it opens with a non-empty
 * color, it first passes that color and the from key to saveToPreferences. Picking a row closes
 * the sheet through the shared currentDialog handle and then runs backTo.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.ColorListAdapter
import app.notepad.prefs.AppUtils
import app.notepad.prefs.AppUtils.saveToPreferences
import com.my.notepad.R

class NoteColorDialog(
    context: Context,
    private val color: String,
    val fromNote: Boolean,
    private val from: String,
    private val backTo:  () -> Any?
) : Dialog(context, R.style.MyChoiceDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_color_picker)
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // An empty color skips the save, so the stored value is left as it was.
        if(color.length>0){
            saveToPreferences(this.color, context, "string",   from)
        }
        val rvMisc = findViewById<RecyclerView>(R.id.rvMisc)
        rvMisc.layoutManager = LinearLayoutManager(context)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // When fromNote is true the "all" entry is dropped, so "all,red,blue" lists only
                // red and blue; otherwise every entry stays. A click dismisses whichever sheet
                // last set currentDialog, then runs backTo.
                rvMisc?.adapter =  ColorListAdapter(AppUtils.getPreference(context, "color_order").toString().split(",").filter { !fromNote || it != "all" }, from) { currentDialog?.dismiss(); backTo.invoke() }
            }
           ,50
        )
        // This handle is set on every onCreate, and the row click above goes through it rather
        // than calling dismiss directly.
        currentDialog=object:DialogAction{
            override fun dismiss() {
                this@NoteColorDialog?.dismiss()
            }

        }
    }

    companion object {
        /**
         * This field is shared by all instances, so only the most recently created sheet is
         * reachable through it.
         */
        var currentDialog: DialogAction? = null
    }
}
