package callbacks

import app.calendar.handlers.DialogDismisser
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.my.notepad.fragments.MoreFragment

/**
 * Uploads the backup file to Drive (off the main thread). Done: the bar runs to 100 and the screen
 * says so and records the sync time; a failure only closes the loading dialog.
 */
class UploadCallback(
    private val fragment: MoreFragment,
    private val service: Drive,
    private val fileMetadata: File,
    private val fileContent: FileContent
) : () -> Unit {
    override fun invoke() {
        try {
            service.files().create(fileMetadata, fileContent).setFields("id").execute()
            fragment.progressListener?.setProgress(100)
            fragment.activity?.runOnUiThread(DialogDismisser(5, fragment))
        } catch (e: UserRecoverableAuthIOException) {
            fragment.activity?.runOnUiThread(DialogDismisser(6, fragment))
        } catch (e: Exception) {
            fragment.activity?.runOnUiThread(DialogDismisser(7, fragment))
        }
    }
}
