/*
 * Handles the two buttons of the SecurityQuestions screen. Action 0 goes back. Any other action
 * saves the chosen question and the answer to preferences and closes the screen.
 */
package app.ui.listeners

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import com.my.notepad.activity.SecurityQuestions
import app.notepad.prefs.AppUtils

class SecurityQuestionsClickListener(private val activity: SecurityQuestions, private val action: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // The emptiness check runs on the trimmed text, and the saved answer is
                // trimmed.
                if (activity.binding.answerInput.text.toString().trim().isNotEmpty()) {
                    // The spinner's selected item goes under "pin_Q" and the answer under "pin_A".
                    // For example, "  blue " is stored as "blue", while "   " shows the toast,
                    // saves nothing and keeps the screen open.
                    AppUtils.saveToPreferences((activity.binding.questionSpinner as AppCompatSpinner).selectedItem, activity, "string", "pin_Q")
                    AppUtils.saveToPreferences(activity.binding.answerInput.text.toString().trim(), activity, "string", "pin_A")
                    activity.finish()
                } else {
                    Toast.makeText(activity, activity.resources.getString(2132017433), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
