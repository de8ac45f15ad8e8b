package promptrow

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of one template row in the editor's prompt panel (item_prompt_row); the last argument is the binding's kind. */
class PromptRowBinding(val root: LinearLayout, val icon: ImageView, val label: TextView, val kind: Int)
