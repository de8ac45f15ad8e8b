package app.notes2

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.listeners.ExportResultCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Saves [what] as a PNG named after the current time: through [MediaStore] under DCIM/BNotes on
 * Android 10 and above, else into BNotes on the external storage.
 *
 * [listener] is called on the main thread once the image has been written.
 */
suspend fun BitmapSaveJob(
    folderName: Context,
    what: Bitmap,
    listener: ExportResultCallback,
) {
    val currentTime = System.currentTimeMillis()
    val displayName = "BNotes_$currentTime"
    val mimeType = "image/png"
    val relativePath = Environment.DIRECTORY_DCIM + "/BNotes"
    // This path is only handed to the listener on Android 10 and above; the image itself is
    // written where MediaStore places it.
    val string = "/storage/emulated/0/DCIM/BNotes/$displayName.png"


//! For Android 10 (API level 29) and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.DATE_ADDED, currentTime)
            put(MediaStore.Images.Media.DATE_TAKEN, currentTime)
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            // Keeps the entry hidden from other apps until the write finishes and the flag is
            // cleared below.
            put(MediaStore.Images.Media.IS_PENDING, true)
        }
        // A null result means nothing is written and the listener is never called.
        val images: Uri? =
            folderName.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (images != null) {
            try {
                val fos: OutputStream? =
                    folderName.contentResolver.openOutputStream(images)
                if (fos != null) {
                    try {
                        // PNG is lossless, so the quality value of 100 has no effect. A failed
                        // write makes compress return false rather than throw.
                        if (!what.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw IOException("PNG not written")
                    } finally {
                        fos.close()
                    }
                }
                // Cleared even when the stream was null, so the entry becomes visible either way.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                folderName.contentResolver.update(images, contentValues, null, null)
                withContext(Dispatchers.Main) {
                    // Android 10 and above pass both the path and the content Uri; older versions
                    // pass only the path.
                    listener.exportCompleted(string, images)

                }
            } catch (e: Exception) {
                Log.e("saveBitmapImage", "saveBitmapImage: ", e)
            }
        }
    } else {
        // For Android versions less than 10
        val directory: String = Environment.getExternalStorageDirectory().toString() + "/BNotes";
        val fileDir = File(directory)
        if (!fileDir.exists()) {
            // The mkdirs result is not checked; if the folder is missing, FileOutputStream throws,
            // the error is reported and the listener is not called.
            fileDir.mkdirs()
        }
        val fileName = "$displayName.png"
        val file = File(fileDir, fileName)
        try {
            val fos = FileOutputStream(file)
            try {
                if (!what.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw IOException("PNG not written")
            } finally {
                fos.close()
            }
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.DATE_ADDED, currentTime)
            }
            // Below Android 10 the image is registered by its absolute file path.
            contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
            folderName.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            withContext(Dispatchers.Main) {
                listener.exportCompleted(file.absolutePath)
            }
        } catch (e: Exception) {
            Log.e("saveBitmapImage", "saveBitmapImage: ", e)
        }
    }
}
