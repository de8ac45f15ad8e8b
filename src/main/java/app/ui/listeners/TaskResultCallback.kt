package app.ui.listeners

import android.util.Log
import com.my.notepad.activity.MainActivity

/**
 * Receives the app-update info the main screen asks for on create (kind 0) and on resume (kind 1).
 */
class TaskResultCallback(val activity: MainActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Log.d("MainActivity", "update info ($kind): $result")
    }
}
