package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of the title/message dialog (dialog_message). */
class DialogMessageBinding(
    val root: ConstraintLayout,
    val message: TextView,
    val button1: TextView,
    val button2: TextView,
    val title: TextView,
)
