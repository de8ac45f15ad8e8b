/*
 * Writes data as UTF-8 text into a BNotes folder under the shared Documents directory, then
 * reports result and the file's Uri to listener on the main thread. On Android 10 and above the
 * entry is created through MediaStore with title as its display name and a text/plain type; below
 * that, a file named title plus .txt is written directly. Any exception ends the job without
 * calling the listener and without logging.
 */
package app.notes2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.listeners.ExportResultCallback
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

suspend fun TextSaveJob(
    title: String,
    context: Context,
    data: String,
    listener: ExportResultCallback,
    result: String
) {
    val sub = "BNotes"
    try {
        val ov: Uri?
        val fOut: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Files.FileColumns.DISPLAY_NAME, title)
                put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain")
                put(
                    MediaStore.Files.FileColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOCUMENTS + "/" + sub
                )
            }

            val uri = MediaStore.Files.getContentUri("external") // Use the external content URI
            val newUri = context.contentResolver.insert(uri, values)
            ov = newUri
            // If insert returns null, no stream opens, the write is skipped and the listener is
            // still called with a null Uri.
            newUri?.let { context.contentResolver.openOutputStream(it) }
        } else {
            @Suppress("DEPRECATION")
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            ).toString() + "/" + sub
            File(path).mkdirs()
            val file = File(path, "$title.txt")
            // This Uri only wraps the plain file path and carries no scheme.
            ov = Uri.parse(file.path)
            FileOutputStream(file)
        }


        val bytes = data.toByteArray(Charsets.UTF_8)
        try {
            fOut?.write(bytes)

            withContext(Dispatchers.Main) {
                listener.exportCompleted(result, ov)
            }
        } finally {
            try {
                fOut?.close()
            } catch (e: Exception) {

            }
        }
    } catch (e: Exception) {
    }
}
