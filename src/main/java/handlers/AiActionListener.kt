package handlers

import android.content.Intent
import android.view.View
import com.my.notepad.activity.AddNotes
import com.my.notepad.fragments.AiFragment

/**
 * The AI tab's buttons: 0 clears the prompt input, 1 sends the prompt to a new note that writes it (AddNotes "prompt"),
 * 2 (the premium icon) opens the paywall.
 */
class AiActionListener(private val fragment: AiFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.binding.inputText.setText("")
            1 -> sendPrompt(fragment, fragment.binding.inputText.text.toString())
            else -> fragment.paywallLauncher.launch()
        }
    }

    companion object {
        /** Opens the editor on a new note generated from the prompt; an empty prompt does nothing. */
        fun sendPrompt(fragment: androidx.fragment.app.Fragment, prompt: String) {
            if (prompt.isBlank()) return
            fragment.startActivity(Intent(fragment.requireContext(), AddNotes::class.java).putExtra("prompt", prompt))
        }
    }
}
