/*
 * Handles taps on a PIN pad, with each listener bound to one key by its action code. The code
 * becomes a digit for PinScreen.addDigit, a back press, a backspace or a PinDialog opened with
 * "pin".
 */
package app.ui.listeners

import android.view.View
import app.dialog.PinDialog
import com.my.notepad.activity.PinScreen

/**
 * Codes 1 to 4 enter 7, 8, 9 and 0, and codes 7 to 11 enter 1 to 5. Any other code, such as 12,
 * enters 6.
 */
class PinPadClickListener(val screen: PinScreen, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0 -> {
                screen.onBackPressed()
            }
            1 -> screen.addDigit(7)
            2 -> screen.addDigit(8)
            3 -> screen.addDigit(9)
            4 -> screen.addDigit(0)
            5 -> {
                // Step back one position and clear the digit shown there
                if (screen.pinStep > 1) screen.pinStep--
                when (screen.pinStep) {
                    1 -> screen.binding.pinDigit1.setText("")
                    2 -> screen.binding.pinDigit2.setText("")
                    3 -> screen.binding.pinDigit3.setText("")
                    4 -> screen.binding.pinDigit4.setText("")
                }
            }
            6 -> {
                PinDialog(screen, "pin").show()
            }
            7 -> screen.addDigit(1)
            8 -> screen.addDigit(2)
            9 -> screen.addDigit(3)
            10 -> screen.addDigit(4)
            11 -> screen.addDigit(5)
            else -> screen.addDigit(6)
        }
    }
}
