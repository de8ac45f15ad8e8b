/*
 * Implements one TextWatcher shared by several screens, and each callback picks its behavior by
 * kind. Kind 0 records a color tag's typed name in its adapter, and kind 1 recolors a pin dialog's
 * button. Kind 2 and every kind outside 0–3 toggle a search bar's clear icon and search button,
 * and kind 3 toggles a chat send button. The before-change callback does nothing for any kind, and
 * each kind reacts either during a change or after it, never both.
 */
package app.colorpicker

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.calendar.handlers.ChatInputSheet
import app.dialog.PinDialog
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.fragments.AiFragment
import com.my.notepad.fragments.PromptExploreFragment
import androidx.core.content.ContextCompat
import searchbar.SearchBarViews
import com.my.notepad.databinding.ChatBinding

// kind picks the screen this watcher serves; the types of owner and target depend on it
class ConfigurableTextWatcher(internal val kind: Int, internal val owner: Any, internal val target: Any) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> return
            1 -> return
            2 -> return
            3 -> return
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> return
            1 -> return
            2 -> {
                // Reads the fragment's search field rather than s, so the state follows that
                // field's current text. Typing one letter shows the clear icon and fully enables
                // the button; clearing the field hides the icon, dims the button to 0.2 alpha and
                // disables it.
                val input: String? = (owner as AiFragment).binding.searchField.text.toString()
                if (input!!.isNotEmpty()) {
                    (target as SearchBarViews).clearIcon.visibility = View.VISIBLE
                    (target as SearchBarViews).searchButton.alpha = 1f
                    (target as SearchBarViews).searchButton.isEnabled = true
                } else {
                    (target as SearchBarViews).clearIcon.visibility = View.GONE
                    (target as SearchBarViews).searchButton.alpha = 0.2f
                    (target as SearchBarViews).searchButton.isEnabled = false
                }
            }
            3 -> {
                val input: String? = (owner as ChatInputSheet).binding.inputField.text.toString()
                // The cast in the line above smart-casts owner, so owner.context resolves on
                // ChatInputSheet; the send button is enabled only when text is present and
                // canUseFreeApi allows it.
                if (input!!.isNotEmpty() && AppUtils.canUseFreeApi(owner.context)) {
                    (target as ChatBinding).sendButton.alpha = 1f
                    (target as ChatBinding).sendButton.isEnabled = true
                } else {
                    (target as ChatBinding).sendButton.alpha = 0.2f
                    (target as ChatBinding).sendButton.isEnabled = false
                }
            }
            else -> {
                val input: String? = (owner as PromptExploreFragment).binding.searchField.text.toString()
                if (input!!.isNotEmpty()) {
                    (target as SearchBarViews).clearIcon.visibility = View.VISIBLE
                    (target as SearchBarViews).searchButton.alpha = 1f
                    (target as SearchBarViews).searchButton.isEnabled = true
                } else {
                    (target as SearchBarViews).clearIcon.visibility = View.GONE
                    (target as SearchBarViews).searchButton.alpha = 0.2f
                    (target as SearchBarViews).searchButton.isEnabled = false
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val t = target as ColorTagViewHolder
                val o = owner as ColorTagAdapter
                // Stores the whole current text under the color at the holder's position at the
                // time of the change, replacing any earlier name for that color.
                o.notes[o.colors[t.adapterPosition]] = editable.toString()
            }
            1 -> {
                val dialog = target as PinDialog
                val t = owner as TextView
                if (editable != null && editable.toString().isNotEmpty()) {
                    t.backgroundTintList = ContextCompat.getColorStateList(dialog.activity as Activity, R.color.subButtonColor)
                } else {
                    t.backgroundTintList = ContextCompat.getColorStateList(dialog.activity as Activity, R.color.disabledColor)
                }
            }
        }
    }
}
