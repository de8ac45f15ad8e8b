/*
 * Binds the security question screen: inflate builds the layout without a parent, and the
 * constructor finds each view by id at once, so every field is ready as soon as the object exists
 * and the caller still attaches root itself.
 */
package ads

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R
import views.ToolbarBinding

/** Views of the security question screen (activity_security_questions): toolbar, question list, answer, save. */
class AdResponse(val root: ConstraintLayout) {
    val toolbar: ToolbarBinding = ToolbarBinding.bindToolbar(root.findViewById(R.id.toolbar))
    val questionSpinner: Spinner = root.findViewById(R.id.questionSpinner)
    val answerInput: EditText = root.findViewById(R.id.answerInput)
    val saveButton: TextView = root.findViewById(R.id.saveButton)

    companion object {
        // Lets Java callers call inflate on the class itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdResponse =
            AdResponse(inflater.inflate(R.layout.activity_security_questions, null, false) as ConstraintLayout)
    }
}
