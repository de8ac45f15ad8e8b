/*
 * Takes a model reply string for the chat sheet, hides and stops the loading animation, appends
 * the reply as "model" content and scrolls the sheet. Type 0 also calls updateFreeLimit, which
 * other types skip.
 */
package app.calendar.handlers

import android.view.View
import app.colorpicker.MixedListAdapter
import com.my.notepad.databinding.ChatBinding
import app.notes.query.NotesQueryFunction
import app.util.CoroutineHelper

class LottieResponseHandler(
    val binding: ChatBinding,
    val adapter: MixedListAdapter,
    val fragment: ChatInputSheet,
    val type: Int
) : (String) -> Unit {
    override fun invoke(responseText: String) {
        when (type) {
            0 -> {
                binding.loadingAnimation.visibility = View.GONE
                binding.loadingAnimation.cancelAnimation()
                // The reply is wrapped with code 6 here and 7 in the other branch; that code and
                // the limit update are the only differences between branches.
                val responseContent = CoroutineHelper.buildContent("model", NotesQueryFunction(responseText, 6))
                adapter.addItem(responseContent)
                fragment.scheduleScroll()
                fragment.updateFreeLimit()
            }
            else -> {
                binding.loadingAnimation.visibility = View.GONE
                binding.loadingAnimation.cancelAnimation()
                val responseContent = CoroutineHelper.buildContent("model", NotesQueryFunction(responseText, 7))
                adapter.addItem(responseContent)
                fragment.scheduleScroll()
            }
        }
    }
}
