package app.notepad.prefs

import Eb.d_2
import android.app.Activity

import com.my.notepad.R

import java.util.ArrayList

/**
 * Builds the denied-permission dialog from this activity's strings. The two methods differ only in
 * the message and the flag passed to f.
 */
class PermissionRationale(private val activity: Activity)
{

    fun showRationale(scope: d_2, deniedList: List<String>)
    {
        val message = activity.getString(R.string.permission_denied_message)
        val positiveBtn = activity.getString(R.string.permission_grant_again)
        val negativeBtn = activity.getString(R.string.permission_skip)
        // true: explain why the permissions are needed and ask again
        scope.a.f(scope.b, true, deniedList, message, positiveBtn, negativeBtn)
    }

    fun showSettingsRationale(scope: d_2, deniedList: ArrayList<String>)
    {
        // The alternative message is used with the settings route.
        val message = activity.getString(R.string.permission_denied_message_alternative)
        val positiveBtn = activity.getString(R.string.permission_grant_again)
        val negativeBtn = activity.getString(R.string.permission_skip)
        // false: send the user to the app settings
        scope.a.f(scope.b, false, deniedList, message, positiveBtn, negativeBtn)
    }
}
