/*
 * Handles taps on a prompt category row, keyed by action. Action 0 sends the category's primary
 * prompt and action 1 its secondary prompt to the adapter's AppEventHandler. Any other value
 * navigates with the category name in a bundle. A null listener makes every action do nothing.
 */
package app.colorpicker

import android.os.Bundle
import android.view.View
import com.my.notepad.fragments.AiFragment
import app.ui.listeners.AppEventHandler
import androidx.navigation.fragment.NavHostFragment
import prompts.PromptCategory

class ItemClickListener(
    val adapter: MixedListAdapter,
    val item: PromptCategory,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val listener = adapter.listener as AppEventHandler?
                listener?.setPrompt(item.primary)
            }

            1 -> {
                val listener = adapter.listener as AppEventHandler?
                listener?.setPrompt(item.secondary)
            }

            else -> {
                val listener = adapter.listener as AppEventHandler?
                if (listener != null) {
                    // navigate with the selected category name
                    val bundle = Bundle()
                    bundle.putString("categoryName", item.name)
                    // The listener's fragment must be an AiFragment or the cast throws.
                    NavHostFragment.findNavController(listener.fragment as AiFragment).navigate(2131363061, bundle, null)
                }
            }
        }
    }
}
