package app.notes

import android.content.Context
import app.notepad.prefs.AppUtils

/**
 * Returns an action that shows the app's fixed message string.
 */
fun showMessageAction(context: Context): () -> Unit = {
    val message = context.getString(2132017761)
    AppUtils.showToast(context, message)
}
