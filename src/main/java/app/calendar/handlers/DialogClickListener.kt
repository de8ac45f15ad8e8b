/*
 * Handles chat-sheet buttons by type: 0 shows a PIN dialog, 1 shares the conversation, and others
 * save it as a note. Both text paths drop the adapter's first item and join the first-part text of
 * each remaining item with newlines.
 */
package app.calendar.handlers

import android.view.View
import ai.vertex.Content
import ai.vertex.Part
import parts.PartUtils
import app.callbacks.OnPinDismissListener
import app.colorpicker.MixedListAdapter
import app.dialog.PinDialog
import app.notepad.prefs.AppUtils

class DialogClickListener(
    val fragment: ChatInputSheet,
    val adapter: MixedListAdapter,
    val type: Int
) : View.OnClickListener {

    /**
     * Takes its arguments in swapped order and fixes type 2, the save path.
     */
    constructor(adapter: MixedListAdapter, fragment: ChatInputSheet) : this(fragment, adapter, 2)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val dialog = fragment.context?.let { ctx ->
                    PinDialog(ctx, OnPinDismissListener(adapter, 25))
                }
                dialog?.show()
            }
            1 -> {
                fragment.context?.let { ctx ->
                    AppUtils.shareText(ctx, (adapter.items as ArrayList<*>).drop(1).joinToString("\n", transform = { PartUtils.getText((it as Content).parts[0]) }))
                }
            }
            else -> {
                // Saving needs at least two items; with items a, b and c the title is b's text and
                // the body is b's and c's text.
                if ((adapter.items as ArrayList<*>).size > 1) {
                    val title = (((adapter.items as ArrayList<*>)[1] as Content).parts[0] as Part).let { PartUtils.getText(it) }
                    val text = (adapter.items as ArrayList<*>).drop(1).joinToString("\n", transform = { PartUtils.getText((it as Content).parts[0]) })
                    fragment.saveNote(fragment.requireContext(), title, text)
                }
            }
        }
    }
}
