/*
 * Acts as a callback that takes a result whose type depends on the mode. It applies a PIN outcome
 * to the lock flag, shows AI error text in the note body, shows a checklist item's date and time,
 * or handles a bitmap. A bitmap is either passed to BitmapSaveJob or written as a PNG and shared.
 * Mode 4 chains into a mode 5 handler, passing the file's content Uri or null. Each branch casts
 * data, so a wrong type throws ClassCastException.
 */
package app.ui.listeners

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import entity.CheckListItem
import app.notes2.BitmapSaveJob
import com.my.notepad.R
import com.my.notepad.activity.AddNotes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddNotesResultHandler(private val notes: AddNotes, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                // The flag is stored on the in-memory note only.
                val pinEnabled = data as Boolean
                notes.note.isLock = pinEnabled
                Toast.makeText(notes, notes.resources.getString(R.string.pin_msg), Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val error = data as String
                // This resets the loading state the same way as AddNotesActionHandler mode 0, but
                // it leaves the title and the regenerate button untouched.
                notes.binding.sendButton.visibility = View.VISIBLE
                notes.binding.loadingAnimation.visibility = View.GONE
                // stop the loading animation
                notes.binding.loadingAnimation.cancelAnimation()
                notes.binding.notes.setText(error)
            }
            2 -> {
                val item = data as CheckListItem?
                if (item != null) {
                    notes.binding.extraInfoText.visibility = View.VISIBLE
                    notes.binding.extraInfoText.text = item.date + " " + item.time
                    if (item.isComplete) {
                        // This assignment replaces every other paint flag on the view with
                        // strike-through alone.
                        notes.binding.extraInfoText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        // This copies the title's paint flags minus strike-through, so the info
                        // text takes on the title's other flags rather than keeping its own.
                        notes.binding.extraInfoText.paintFlags = notes.binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                } else {
                    notes.binding.extraInfoText.visibility = View.GONE
                }
            }
            3 -> {
                val bitmap = data as Bitmap
                val onExported = ExportResultCallback(notes, 2)
                // The job is built on an IO thread in a new scope that is not kept, so nothing
                // here can cancel it. ExportResultCallback mode 2 is passed to it.
                CoroutineScope(Dispatchers.IO).launch { BitmapSaveJob(notes, bitmap, onExported) }
            }
            4 -> {
                val bitmapvalue = data as Bitmap
                val callback = AddNotesResultHandler(notes, 5)
                // A fixed name means each capture overwrites the previous file.
                val file = File(notes.filesDir, "captured_image.png")
                try {
                    // use closes the stream even when an exception is thrown. A false result from
                    // compress becomes an IOException, so it reaches the null path below.
                    FileOutputStream(file).use { out ->
                        if (!bitmapvalue.compress(
                            Bitmap.CompressFormat.PNG, 100,
                            out
                        )) throw IOException("PNG not written")
                    }
                    // The authority must match a FileProvider declared as the package name plus
                    // ".provider".
                    val uri = FileProvider.getUriForFile(notes, notes.packageName + ".provider", file)
                    callback.invoke(uri)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A null Uri makes mode 5 do nothing, so a failed write shows no share sheet.
                    callback.invoke(null)
                }
            }
            5 -> {
                val imageUri = data as Uri?
                if (imageUri != null) {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "image/png"
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        // The receiving app can read the content Uri only through this grant.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    notes.startActivity(Intent.createChooser(shareIntent, "Share Image"))
                }
            }
            else -> {
                val item = data as CheckListItem?
                if (item != null) {
                    notes.binding.extraInfoText.visibility = View.VISIBLE
                    notes.binding.extraInfoText.text = item.date + " " + item.time
                    if (item.isComplete) {
                        notes.binding.extraInfoText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        notes.binding.extraInfoText.paintFlags = notes.binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                } else {
                    notes.binding.extraInfoText.visibility = View.GONE
                }
            }
        }
    }
}
