package app.ui.listeners

import android.view.View
import com.my.notepad.activity.AddNotes

/**
 * Mode 0 puts an AI answer into the editor; the SDK-internal bodies of the other modes are in
 * AddNotesActionHandlerSdk.kt. The types of data, first and second depend on mode. Each branch
 * casts them, so a wrong type throws ClassCastException.
 */
class AddNotesActionHandler(private val mode: Int, private val first: Any?, private val second: Any?) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 receives a generated result. It restores send and regenerate, hides
                // loading, takes the title from second (which may be null) and the body from data.
                val response = data as String
                val notes = first as AddNotes
                notes.binding.sendButton.visibility = View.VISIBLE
                notes.binding.loadingAnimation.visibility = View.GONE
                notes.binding.regenerateButton.visibility = View.VISIBLE
                // stop the loading animation
                notes.binding.loadingAnimation.cancelAnimation()
                notes.binding.titleText.setText(second as String?)
                notes.binding.notes.setText(response)
                notes.updateFreeLimitHint()
            }
        }
    }
}
