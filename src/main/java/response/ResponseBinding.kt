package response

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of an AI reply row in the chat (item_response). */
class ResponseBinding(
    val root: ConstraintLayout,
    val regenerateButton: TextView,
    val copyButton: TextView,
    val text: TextView,
    val shareButton: TextView
)
