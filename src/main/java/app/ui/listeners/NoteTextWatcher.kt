package app.ui.listeners

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import app.notepad.prefs.AppUtils
import com.my.notepad.activity.AddNotes

/**
 * Text watcher for [AddNotes]. Type 0 enables the save button only while the
 * title is not empty; any other type highlights every match of the typed
 * keyword in the notes field.
 */
class NoteTextWatcher(table: AddNotes, val type: Int) : TextWatcher {
    val activity = table

    /**
     * Only type 0 reacts before and after a change, and both hooks for it are empty, so the
     * keyword type does all its work in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
            0 -> {
                onBeforeEdit(s)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val title = activity.binding.promptInput.text
                // The button needs both a non-empty title and AppUtils.canUseFreeApi; failing
                // either dims it to 0.2 alpha and disables it.
                if (title.isNotEmpty() && AppUtils.canUseFreeApi(activity)) {
                    activity.binding.sendButton.alpha = 1.0f
                    activity.binding.sendButton.isEnabled = true
                } else {
                    activity.binding.sendButton.alpha = 0.2f
                    activity.binding.sendButton.isEnabled = false
                }
            }
            else -> {
                val e = activity.binding.notes
                val word = s.toString()
                val content = e.text.toString()
                // The spans go on the field's own text, so the text and its undo history stay.
                val sopt = e.text

                sopt.getSpans(0, sopt.length, BackgroundColorSpan::class.java).forEach {
                    sopt.removeSpan(it)
                }

                // An empty keyword must be skipped: indexOf("") returns the start index, and the
                // search would never advance.
                if (word.isNotEmpty()) {
                    var st = content.indexOf(word, ignoreCase = true)
                    while (st >= 0) {
                        sopt.setSpan(
                            BackgroundColorSpan(Color.YELLOW),
                            st, st.plus(word.length),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The next search starts at the end of the last match, so matches never
                        // overlap, and case is ignored. For example, "aa" in "AAA" highlights only
                        // the first two characters.
                        st = content.indexOf(word, st.plus(word.length), ignoreCase = true)
                    }
                }

            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> {
                onAfterEdit(s)
            }
        }
    }

    private fun onBeforeEdit(s: CharSequence?) {}

    private fun onAfterEdit(s: Editable?) {}

}
