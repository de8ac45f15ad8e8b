/*
 * Handles activity results for the more screen. With action 0, an OK result whose "key" extra
 * equals "new" recreates the host activity. Any other action logs the result and, on OK, calls the
 * fragment's downloadFromDrive.
 */
package app.calendar.handlers

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.my.notepad.fragments.MoreFragment

class MoreActivityResultListener(
    private val fragment: MoreFragment,
    private val action: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val doneStrValue = data?.getStringExtra("key")
                    // A missing intent or extra gives null, which fails the == true check, so the
                    // activity is not recreated.
                    if (doneStrValue?.let { it == "new" } == true) {
                        fragment.activity?.recreate()
                    }
                }
            }
            else -> {
                Log.d("TAG__", "startForResult: $result")
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("TAG__", "startForResult: RESULT_OK")
                    fragment.downloadFromDrive()
                }
            }
        }
    }
}
