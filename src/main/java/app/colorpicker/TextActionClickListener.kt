/*
 * Copies (action 0) or shares (any other action) the text shown in a chat response row. It uses a
 * Context taken from the adapter's MultiHandler target fragment. Nothing happens when the listener
 * is null or the fragment has no context, as when it is not attached.
 */
package app.colorpicker

import android.view.View
import app.notepad.core.MultiHandler
import response.ResponseBinding
import androidx.fragment.app.Fragment
import app.notepad.prefs.AppUtils

class TextActionClickListener(
    val adapter: MixedListAdapter,
    val binding: ResponseBinding,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                val listener = adapter.listener as MultiHandler?
                if (listener != null) {
                    val message = binding.text.text.toString()
                    // The target must be a Fragment, otherwise the cast throws ClassCastException.
                    val context = (listener.target as Fragment).context
                    if (context != null) {
                        AppUtils.copyToClipboard(context, message)
                    }
                }
            }

            else -> {
                val listener = adapter.listener as MultiHandler?
                if (listener != null) {
                    val message = binding.text.text.toString()
                    val context = (listener.target as Fragment).context
                    if (context != null) {
                        AppUtils.shareText(context, message)
                    }
                }
            }
        }
    }
}
