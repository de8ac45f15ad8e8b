package handlers

import android.view.View
import com.my.notepad.fragments.PromptExploreFragment

/** The prompt explorer's buttons: 0 clears the prompt input, 1 sends the prompt to a new note that writes it. */
class PromptClickListener(private val fragment: PromptExploreFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.binding.editText.setText("")
            else -> AiActionListener.sendPrompt(fragment, fragment.binding.editText.text.toString())
        }
    }
}
