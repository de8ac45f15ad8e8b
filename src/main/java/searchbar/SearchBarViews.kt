package searchbar

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import toolbar.ToolbarBinding

/**
 * Views of the AI tab (fragment_ai) and the prompt explorer (fragment_prompt_explore): a header (the AI tab's toolbar
 * or the explorer's category title), the clear icon, the prompt input, the list and the send button. The screens and
 * their text watcher read the views under the names given here.
 */
class SearchBarViews(
    val root: ConstraintLayout,
    val header: Any,
    val imageView: ImageView,
    val editText: EditText,
    val recyclerView: RecyclerView,
    val imageButton: ImageButton
) {
    val toolbar: ToolbarBinding get() = header as ToolbarBinding
    val textView: Any get() = header
    val clearIcon: ImageView get() = imageView
    val backButton: ImageView get() = imageView
    val inputText: EditText get() = editText
    val searchField: EditText get() = editText
    val promptEditText: EditText get() = editText
    val sendButton: ImageButton get() = imageButton
    val searchButton: ImageButton get() = imageButton
}
