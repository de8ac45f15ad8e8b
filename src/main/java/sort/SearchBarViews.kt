/*
 * Wraps the sort popup's root and looks up the radio group and its four order buttons once, when
 * the wrapper is built. inflate creates the root with no parent.
 */
package sort

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/** Views of the sort order popup (popup_sort). */
class SearchBarViews(val root: ConstraintLayout) {
    val radioGroup: RadioGroup = root.findViewById(R.id.radioGroup)
    val nameAzButton: RadioButton = root.findViewById(R.id.nameAzButton)
    val nameZaButton: RadioButton = root.findViewById(R.id.nameZaButton)
    val colorButton: RadioButton = root.findViewById(R.id.colorButton)
    val modifiedTimeButton: RadioButton = root.findViewById(R.id.modifiedTimeButton)

    /**
     * The cast assumes popup_sort's root is a ConstraintLayout; any other root type throws
     * ClassCastException.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SearchBarViews =
            SearchBarViews(inflater.inflate(R.layout.popup_sort, null, false) as ConstraintLayout)
    }
}
