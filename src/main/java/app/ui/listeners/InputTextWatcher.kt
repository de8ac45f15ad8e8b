/*
 * Reacts to edits in a text field for one of two screens, chosen by the action code. Code 0 treats
 * the owner as a SecurityQuestions activity and swaps the save button's tint in afterTextChanged.
 * Any other code treats the owner as a SearchFragment, filters its adapter and shows or hides its
 * clear button in onTextChanged.
 */
package app.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.my.notepad.activity.SecurityQuestions
import com.my.notepad.fragments.SearchFragment

class InputTextWatcher(private val owner: Any, private val action: Int) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, text1: Int, text2: Int, text3: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (action) {
            0 -> {}
            else -> {
                // The cast throws if owner is not a SearchFragment, so every non-zero action needs
                // one. A null adapter or filter skips filtering, but the clear button still
                // updates.
                with(owner as SearchFragment) {
                    adapter?.filter?.filter(text)
                    if (text.isNullOrEmpty()) {
                        binding.clearButton.visibility = View.GONE
                    } else {
                        binding.clearButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    override fun afterTextChanged(text: Editable?) {
        when (action) {
            0 -> {
                val quesActivity = owner as SecurityQuestions
                if (text?.isNotEmpty() == true) {
                    quesActivity.binding.saveButton.backgroundTintList = ContextCompat.getColorStateList(quesActivity, 2131099711)
                } else {
                    quesActivity.binding.saveButton.backgroundTintList = ContextCompat.getColorStateList(quesActivity, 2131099822)
                }
            }
            else -> {}
        }
    }
}
