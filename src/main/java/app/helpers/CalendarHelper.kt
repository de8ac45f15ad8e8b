package app.helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import app.notepad.prefs.AppUtils

/**
 * Draws a note as the editor shows it (its header and the whole scrolled text) into one bitmap on
 * the note's colour, for image export and image share.
 */
object CalendarHelper {
    fun renderNote(header: View, scroll: ScrollView, colorIndex: String, callback: (Any?) -> Unit) {
        val content = scroll.getChildAt(0)
        val width = maxOf(scroll.width, 1)
        val height = maxOf(content?.height ?: 0, header.height, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppUtils.getColorForNote(scroll.context, colorIndex))
        content?.draw(canvas)
        callback(bitmap)
    }
}
