package app.notes2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.notepad.prefs.AppUtils

/**
 * Draws [content] and the first child of [scroller], both scaled by [alpha], one below the other
 * on the colour for [backgroundId], and hands the resulting bitmap to [onReady] on the main thread.
 */
suspend fun LongScreenshotJob(
    content: View,
    alpha: Float,
    scroller: ScrollView,
    backgroundId: String,
    onReady: (Bitmap) -> Unit
) {
    // Width is fixed at the current unscaled width and height is left unspecified, so the view
    // measures its full wrapped height.
    content.measure(
        View.MeasureSpec.makeMeasureSpec(content.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    content.layout(0, 0, content.measuredWidth, content.measuredHeight)
    val contentBitmap =
        Bitmap.createBitmap(
            (content.width * alpha).toInt(),
            (content.height * alpha).toInt(),
            Bitmap.Config.ARGB_8888
        )
    val contentCanvas = Canvas(contentBitmap)
    // Scaling the canvas lets the view draw in its own unscaled coordinates into the smaller
    // bitmap; at alpha 0.5 a 1080-wide view fills 540 pixels.
    contentCanvas.scale(alpha, alpha)
    content.draw(contentCanvas)

    val scrollHeight = scroller.getChildAt(0).height
    val scrollBitmap =
        Bitmap.createBitmap(
            (scroller.width * alpha).toInt(),
            (scrollHeight * alpha).toInt(),
            Bitmap.Config.ARGB_8888
        )
    val scrollCanvas = Canvas(scrollBitmap)
    scrollCanvas.scale(alpha, alpha)
    scroller.getChildAt(0).draw(scrollCanvas)


    val width = (content.width * alpha).toInt()
    // Content, scroller child and a 50-unit margin, all scaled; at alpha 0.5 with 800 and 3000
    // that gives 400 + 1500 + 25 = 1925.
    val height = (content.height * alpha).toInt() + (scrollHeight * alpha).toInt() + (50 * alpha).toInt()
    val finalBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(finalBitmap)
    val backgroundColor =
        AppUtils.getColorForNote(content.context, backgroundId)
    // Filled first so transparent parts of both captures show the note colour.
    canvas.drawColor(backgroundColor)
    canvas.drawBitmap(contentBitmap, 0f, 0f, null)
    // The scroller capture starts directly below the scaled content.
    canvas.drawBitmap(scrollBitmap, 0f, content.height * alpha, null)

    // onReady always runs on the main thread.
    withContext(Dispatchers.Main) { onReady(finalBitmap) }
}
