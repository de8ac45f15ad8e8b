/*
 * Wraps the list/grid popup's root and looks up its radio group and two buttons once, at
 * construction, so callers read them as plain fields.
 */
package popup

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/** Views of the list/grid choice popup (popup_list_type). */
class AdResponse(val root: ConstraintLayout) {
    val radioGroup: RadioGroup = root.findViewById(R.id.radioGroup)
    val listButton: RadioButton = root.findViewById(R.id.listBtn)
    val gridButton: RadioButton = root.findViewById(R.id.gridBtn)

    /**
     * inflate passes no parent and false, so the popup root comes back unattached.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdResponse =
            AdResponse(inflater.inflate(R.layout.popup_list_type, null, false) as ConstraintLayout)
    }
}
