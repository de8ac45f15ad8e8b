/*
 * Turns a finished export into a confirmation dialog on the note screen. Export jobs call it with
 * a name or File plus an optional Uri, and the mode fixed at construction picks the dialog title
 * and the action attached to it. Mode 0 gives a LambdaTask the file name, while modes 1 and up
 * give an OpenAttachmentAction the Uri.
 */
package app.ui.listeners

import android.net.Uri

import com.my.notepad.R
import com.my.notepad.activity.AddNotes

import java.io.File

import app.dialog.MessageDialog
import app.notes.LambdaTask

class ExportResultCallback(val notes: AddNotes, val mode: Int) : (Any?, Any?) -> Unit {

    /** The export jobs' call once the file is written: the name or file, and its Uri if any. */
    fun exportCompleted(first: Any?, second: Any? = null) = invoke(first, second)

    override fun invoke(first: Any?, second: Any?) {
        when (mode){
            0 -> {//textNote
                // Mode 0 expects a String name; any other type throws ClassCastException here.
                val fileName = first as String
                val uri = second as Uri?
                MessageDialog(
                    notes,
                    notes.getString(R.string.exported),
                    "Exported ($fileName) <font color='#005DFF'>Successfully</font>",
                    LambdaTask(7, notes, fileName)
                ).show()

            }
            1 -> {//pdf_file_export
                // Mode 1 expects a File, whose full path goes into the message.
                val file = first as File
                val uri = second as Uri?
                MessageDialog(
                    notes,
                    notes.getString(R.string.pdf_exported),
                    "Exported (${file.path}) <font color='#005DFF'>Successfully</font>",
                    OpenAttachmentAction(uri, notes, 0)
                ).show()
            }
            else -> {
                // Every mode other than 0 and 1 lands here, passing 1 to OpenAttachmentAction
                // where mode 1 passes 0.
                val fileName = first as String
                val uri = second as Uri?
                MessageDialog(
                    notes,
                    notes.getString(R.string.document_exported),
                    "Exported ($fileName) <font color='#005DFF'>Successfully</font>",
                    OpenAttachmentAction(uri, notes, 1)
                ).show()
            }
        }
    }
}
