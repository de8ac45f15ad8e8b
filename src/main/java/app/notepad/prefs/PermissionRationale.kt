package app.notepad.prefs

import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import android.app.Activity

import com.my.notepad.R

/**
 * Builds the denied-permission dialog from this activity's strings. The two methods differ only in
 * the message and the dialog: ask again, or go to the app settings.
 */
class PermissionRationale(private val activity: Activity)
{

    fun showRationale(scope: ExplainScope, deniedList: List<String>)
    {
        val message = activity.getString(R.string.permission_denied_message)
        val positiveBtn = activity.getString(R.string.permission_grant_again)
        val negativeBtn = activity.getString(R.string.permission_skip)
        // true: explain why the permissions are needed and ask again
        scope.showRequestReasonDialog(deniedList, message, positiveBtn, negativeBtn)
    }

    fun showSettingsRationale(scope: ForwardScope, deniedList: List<String>)
    {
        // The alternative message is used with the settings route.
        val message = activity.getString(R.string.permission_denied_message_alternative)
        val positiveBtn = activity.getString(R.string.permission_grant_again)
        val negativeBtn = activity.getString(R.string.permission_skip)
        // false: send the user to the app settings
        scope.showForwardToSettingsDialog(deniedList, message, positiveBtn, negativeBtn)
    }
}
