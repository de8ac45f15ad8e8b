package promptcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.notepad.R

/** Views of one prompt card (item_prompt_card; also the two cards of item_prompt_category): icon, title, description. */
class PromptCardBinding(val root: ConstraintLayout) {
    val icon: ImageView = root.findViewById(R.id.promptIcon)
    val title: TextView = root.findViewById(R.id.promptTitle)
    val description: TextView = root.findViewById(R.id.promptDescription)

    companion object {
        @JvmStatic
        fun bind(view: View): PromptCardBinding = PromptCardBinding(view as ConstraintLayout)
    }
}
