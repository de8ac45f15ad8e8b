/*
 * Handles clicks on the note editor's menu items, with the mode fixed at construction choosing the
 * action: search, duplicate, full screen, strike-through, copy, archive, text export, image
 * render, PDF export, share or a second render. Each branch reads the title, date and body
 * straight from the screen's bindings or notes.note and ends by dismissing the popup it was given.
 * Text export hands its work to TextSaveJob on an IO coroutine. PDF export lays out pages with
 * PdfDocument on the calling thread, writes them through MediaStore or a plain file, and reports
 * back through ExportResultCallback.
 */
package app.ui.listeners

import android.content.ContentValues
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow

import app.helpers.CalendarHelper
import app.notes2.TextSaveJob
import app.notepad.prefs.AppUtils

import com.my.notepad.R
import com.my.notepad.activity.AddNotes

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Modes 0 to 9 each have a branch, and any other value, such as 10 from the share popup, falls to
 * the final branch.
 */
class MenuItemClickListener(
    val notes: AddNotes,
    val popupWindow: PopupWindow,
    val mode: Int
) : View.OnClickListener {

    /**
     * Takes its arguments in swapped order and fixes mode 0, the search action.
     */
    constructor(popupWindow: PopupWindow, notes: AddNotes) : this(notes, popupWindow, 0)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Posting with a 100 ms delay means SearchFocusRunnable mode 0 runs after the
                // dismiss below has already happened.
                Handler(Looper.getMainLooper()).postDelayed(SearchFocusRunnable(notes, 0), 100L)

                popupWindow.dismiss()
            }

            1 -> {
                // The title and text reach note only when saving, so the copy takes them from the screen.
                notes.viewModel.duplicateNote(notes, notes.note.copy(heading = notes.binding.titleText.text.toString().trim(), notes = notes.binding.notes.text.toString().trim()))
                popupWindow.dismiss()
            }

            2 -> {
                notes.toggleFullScreen()
                popupWindow.dismiss()
            }

            3 -> {
                // Only the in-memory flag changes. The title's strike-through bit follows it: it
                // is set with or and cleared by and-ing the inverted bit, so other paint flags
                // stay as they were.
                notes.note.isCheck = !notes.note.isCheck
                if(notes.note.isCheck){
                    notes.binding.titleText.paintFlags = notes.binding.titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    notes.binding.titleText.paintFlags = notes.binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
                popupWindow.dismiss()
            }

            4 -> {
                // Copies only when the body is non-empty, so a note with a title but no body
                // copies nothing.
                val noteHeading = notes.binding.titleText.text
                val noteDate = notes.binding.dateText.text
                val noteContent = notes.binding.notes.text
                if(noteContent?.isNotEmpty() == true){
                    AppUtils.copyToClipboard(notes,
                        "Heading : $noteHeading\nDate : $noteDate\nNote : $noteContent")
                }
                popupWindow.dismiss()
            }

            5 -> {
                // Flips the in-memory flag only; nothing is saved in this branch.
                notes.note.isArchive = !notes.note.isArchive
                popupWindow.dismiss()
            }

            6 -> {
                // Export is refused only when title and body are both empty; either one having
                // text is enough.
                if (!(notes.binding.titleText.text.toString().length > 0 ||
                            notes.binding.notes.text.toString().length > 0)) {
                    AppUtils.showToast(notes, notes.getString(R.string.tx_empty))
                    popupWindow.dismiss()
                    return
                }

                val fileName = "BNotes_"
                val noteHeading = "${notes.binding.titleText.text}"
                val noteDate = "${notes.binding.dateText.text}"
                val noteContent = "${notes.binding.notes.text}"
                val txt = "Heading : $noteHeading\nDate : $noteDate\nNote : $noteContent"

                val onExportSuccess = ExportResultCallback(notes, 0)

                // The name is BNotes_ followed by System.currentTimeMillis(), and the path puts it
                // under the fixed Documents/BNotes folder with a .txt suffix.
                val endName = fileName + System.currentTimeMillis()
                val path = "/storage/emulated/0/Documents/BNotes/" + endName + ".txt"
                // The job runs in a new IO scope that is not tied to the activity, and the popup
                // is dismissed without waiting for it; ExportResultCallback mode 0 goes along to
                // report the result.
                CoroutineScope(Dispatchers.IO).launch {
                    TextSaveJob(endName, notes, txt, onExportSuccess, path)
                }

                popupWindow.dismiss()
            }

            7 -> {
                // Body focus is cleared before CalendarHelper.renderNote gets the header, scroll
                // view, note color and a handler with code 3; the final branch does the same with
                // code 4.
                notes.binding.notes.clearFocus()
                CalendarHelper.renderNote(
                    notes.binding.headerLayout,
                    notes.binding.scrollView,
                    notes.note.noteColor,
                    AddNotesResultHandler(notes, 3)
                )
                popupWindow.dismiss()
            }

            9 -> {
                // This is the same emptiness test as export, but with the share-specific toast.
                if (!(notes.binding.titleText.text.toString().length > 0 ||
                            notes.binding.notes.text.toString().length > 0)) {
                    AppUtils.showToast(notes, notes.getString(R.string.invalid_note_share))
                    popupWindow.dismiss()
                    return
                }

                AppUtils.shareNote(
                    notes,//context
                    "${notes.binding.titleText.text}",//heading
                    "${notes.binding.notes.text}",//body
                    "${notes.binding.dateText.text}"//dateTime
                )
                popupWindow.dismiss()
            }

            8 -> {
                notes.binding.notes.clearFocus()
                if (!(notes.binding.titleText.text.toString().length > 0 ||
                            notes.binding.notes.text.toString().length > 0)) {
                    AppUtils.showToast(notes, notes.getString(R.string.tx_empty))
                    popupWindow.dismiss()
                    return
                }

                // Lines starting with "Bold:" are drawn in bold
                val text = "${notes.binding.dateText.text}\n\n" +
                        "Bold:${notes.binding.titleText.text}\n\n" +
                        "${notes.binding.notes.text}"

                // The note's color becomes the fill drawn behind every page.
                val color = AppUtils.getColorForNote(
                    notes,//context
                    notes.note.noteColor,
                )

                // Page numbers start at 1 and go up by one each time a page fills.
                var currentPageNumber = 1
                val onExportSuccess = ExportResultCallback(notes, 1)
                val pdfDocument = PdfDocument()//pdf printing
                val titlePaint = Paint()

                titlePaint.color = Color.BLACK
                titlePaint.textSize = 18f
                val lineSpacing = 5
                val margin = 25f
                // These are A4 dimensions in points, 595 by 842.
                val pageHeight = 842
                val pageWidth = 595
                // (18 + 5) * 1.5 = 34.5 points, added once for each blank line.
                val paragraphSpacing = ((titlePaint.textSize + lineSpacing) * 1.5f)

                val backgroundPaint = Paint()
                backgroundPaint.color = color
                var pageInfo =
                    PdfDocument.PageInfo.Builder(pageWidth, pageHeight, currentPageNumber).create()
                var page = pdfDocument.startPage(pageInfo)
                var canvas = page.canvas
                // Every page, the first and each overflow page, is filled with the note color
                // before any text is drawn on it.
                canvas.drawRect(0f, 0f, pageWidth.toFloat(), pageHeight.toFloat(), backgroundPaint)

                // Splitting "date\n\nBold:title\n\nbody" gives date, blank, Bold:title, blank,
                // then one entry per body line, so each blank entry adds 34.5 to yPos.
                val textLines = text.lines()
                // yPos is the baseline for the next row and starts at the 25-point margin.
                var yPos = margin
                for (line in textLines) {
                    var textToRender = line
                    if(line.isBlank()){
                        yPos += paragraphSpacing
                        continue
                    }
                    // Any body line that itself starts with "Bold:" is also drawn bold with the
                    // marker removed, not only the title.
                    if(line.startsWith("Bold:"))
                    {
                        val boldTypeface: Typeface =
                            Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                        titlePaint.typeface = boldTypeface
                        textToRender = line.removePrefix("Bold:")
                    }
                    else {
                        val regularTypeface: Typeface =
                            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                        titlePaint.typeface = regularTypeface
                    }
                    while (textToRender.isNotEmpty()) {
                        // breakText counts how many characters fit in 595 - 2 * 25 = 545 points
                        // with the current typeface; the rest loops round as the next row, which
                        // may split a word.
                        val splitIndex = titlePaint.breakText(textToRender, true, pageWidth - 2 * margin, null)
                        val subLine = textToRender.substring(0, splitIndex)
                        textToRender = textToRender.substring(splitIndex)

                        // A row that would pass 842 - 25 = 817 starts a new page. For example,
                        // with yPos at 800, 800 + 5 + 18 = 823 > 817, so the page is finished, a
                        // new one is filled and yPos resets to 25.
                        if (yPos + lineSpacing + titlePaint.textSize > pageHeight - margin) {
                            pdfDocument.finishPage(page)
                            currentPageNumber++
                            pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, currentPageNumber).create()
                            page = pdfDocument.startPage(pageInfo)
                            canvas = page.canvas
                            canvas.drawRect(0f, 0f, pageWidth.toFloat(), pageHeight.toFloat(), backgroundPaint)
                            yPos = margin
                        }

                        canvas.drawText(subLine, margin, yPos, titlePaint)
                        // Each drawn row advances the baseline by 18 + 5 = 23 points.
                        yPos += (titlePaint.textSize + lineSpacing)

                    }
                }

                // The loop always leaves one page open, and it is closed here before writing.
                pdfDocument.finishPage(page)

                val endName = "BNotes_" + System.currentTimeMillis()
                // file only names the expected location for the message and the log; the bytes go
                // out through outputStream below.
                val file = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS + "/BNotes"
                ), endName + ".pdf")

                val outputStream: OutputStream?
                val uri: Uri?

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android 10 (Q), a MediaStore insert into Documents/BNotes supplies the
                    // Uri. If insert returns null, outputStream is null as well.
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, endName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/BNotes")
                    }
                    val resolver = notes.contentResolver
                    val collection = MediaStore.Files.getContentUri("external")
                    uri = resolver.insert(collection, values)
                    outputStream = uri?.let { resolver.openOutputStream(it) }
                } else {
                    // Before Q, it writes straight into the public folder after creating it, and
                    // the Uri is parsed from the bare path, so it has no scheme.
                    val folder = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS
                    ).toString() + "/BNotes"
                    File(folder).mkdirs()
                    val f = File(folder, endName + ".pdf")
                    outputStream = FileOutputStream(f)
                    uri = Uri.parse(f.path)
                }

                try {
                    // The success dialog is reached only if writeTo returns normally; an
                    // IOException just prints a stack trace and shows nothing.
                    pdfDocument.writeTo(outputStream)
                    onExportSuccess(file, uri)
                    println("PDF saved at: ${file.absolutePath}")
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Stream and document are closed on every path, and a failure while closing is
                    // only printed.
                    try { outputStream?.close() } catch (e: IOException) { e.printStackTrace() }
                    pdfDocument.close()
                }

                popupWindow.dismiss()

            }

            else -> {
                // Any mode not handled above renders the same way as mode 7 but passes handler
                // code 4.
                notes.binding.notes.clearFocus()
                CalendarHelper.renderNote(
                    notes.binding.headerLayout,
                    notes.binding.scrollView,
                    notes.note.noteColor,
                    AddNotesResultHandler(notes, 4)
                )
                popupWindow.dismiss()
            }
        }
    }
}
