package app.dialog

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The reminder dialog's buttons: 0 deletes the note's reminder, any other type cancels. */
class ReminderClickListener(private val dialog: ReminderDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) CoroutineScope(Dispatchers.IO).launch { NoteReminderDeleter(dialog)() } else dialog.dismiss()
    }
}
