package app.notes

import android.content.Context
import app.notepad.prefs.showToast

/**
 * Returns an action that shows the app's fixed message string.
 */
fun showMessageAction(context: Context): () -> Unit = {
    val message = context.getString(2132017761)
    showToast(context, message)
}
