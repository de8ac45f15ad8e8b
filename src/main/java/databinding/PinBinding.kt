/*
 * Holds the PIN screen's views, found once from an inflated activity_pin root. The toolbar's views
 * sit in their own holder, built from the pinToolbar include. Each field is a public Java field
 * via JvmField, so Java callers read it without a getter.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.my.notepad.R

/** Views of the PIN pad's toolbar (include pin_toolbar). */
class PinToolbarBinding(@JvmField val root: LinearLayout) {
    /**
     * These lookups search only the included pinToolbar layout. Only ids inside that include
     * resolve here, and a missing one throws during construction.
     */
    @JvmField val backButton: ImageView = root.findViewById(R.id.pinBackButton)
    @JvmField val toolbarTitle: TextView = root.findViewById(R.id.pinToolbarTitle)
    @JvmField val firstIcon: ImageView = root.findViewById(R.id.pinFirstIcon)
    @JvmField val secondIcon: ImageView = root.findViewById(R.id.pinSecondIcon)
    @JvmField val thirdIcon: ImageView = root.findViewById(R.id.pinThirdIcon)
}

/** Views of the PIN screen (activity_pin): four digit boxes, the keypad, backspace and forgot PIN. */
class PinBinding(@JvmField val root: LinearLayout) {
    /**
     * The toolbar holder is built first, from the include's LinearLayout. If pinToolbar is missing
     * or is not a LinearLayout, construction fails here before any other lookup runs.
     */
    @JvmField val toolbar = PinToolbarBinding(root.findViewById(R.id.pinToolbar))
    @JvmField val titleText: TextView = root.findViewById(R.id.pinTitleText)
    @JvmField val resetPinButton: TextView = root.findViewById(R.id.resetPinButton)
    @JvmField val pinDigit1: TextView = root.findViewById(R.id.pinDigit1)
    @JvmField val pinDigit2: TextView = root.findViewById(R.id.pinDigit2)
    @JvmField val pinDigit3: TextView = root.findViewById(R.id.pinDigit3)
    @JvmField val pinDigit4: TextView = root.findViewById(R.id.pinDigit4)
    /**
     * This holder only exposes the key views. The digit or action each key shows comes from the
     * layout.
     */
    @JvmField val key1: TextView = root.findViewById(R.id.key1)
    @JvmField val key2: TextView = root.findViewById(R.id.key2)
    @JvmField val key3: TextView = root.findViewById(R.id.key3)
    @JvmField val key4: TextView = root.findViewById(R.id.key4)
    @JvmField val key7: TextView = root.findViewById(R.id.key7)
    @JvmField val key8: TextView = root.findViewById(R.id.key8)
    @JvmField val key9: TextView = root.findViewById(R.id.key9)
    @JvmField val key10: TextView = root.findViewById(R.id.key10)
    @JvmField val key11: TextView = root.findViewById(R.id.key11)
    @JvmField val key12: TextView = root.findViewById(R.id.key12)
    @JvmField val backspaceButton: ImageView = root.findViewById(R.id.backspaceButton)

    companion object {
        // Inflates with no parent, so the XML layout_ attributes on the root are ignored. The cast
        // requires activity_pin's root to be a LinearLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PinBinding =
            PinBinding(inflater.inflate(R.layout.activity_pin, null, false) as LinearLayout)
    }
}
